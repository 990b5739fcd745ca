// Stand-in for the server-config service of the maker's core library (its server can't be had
// here): at app start it reads the JSON file named by the "server.config" setting (a system
// property) and stores the file's "updateinfo" object as the update info
// (ServerConfig.saveUpdateinfoCode). With no setting, or no "updateinfo" in the file, it stores
// nothing.
package com.alvatia.core.service;

import android.content.Context;

import config.ServerConfig;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;

public final class ServerConfigService {
    private ServerConfigService() {
    }

    public static void start(Context context) throws Exception {
        String path = System.getProperty("server.config", "");
        if (path.isEmpty()) {
            return;
        }
        String json = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        JSONObject updateinfo = new JSONObject(json).optJSONObject("updateinfo");
        if (updateinfo != null) {
            ServerConfig.saveUpdateinfoCode(context, updateinfo.toString());
        }
    }
}
