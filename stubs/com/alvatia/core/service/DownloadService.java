// Stand-in for the download service of the maker's core library (not served here): a service
// that can be named in an Intent and does no work.
package com.alvatia.core.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DownloadService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
