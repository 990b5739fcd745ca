/*
 * Reports facts about the running build: its version code from the package manager, a display
 * string that joins the package version name with a value from a bundled config.properties asset,
 * and whether the device runs Android 10 or later. Failures are logged and turned into fallback
 * values, 0 or an empty string, instead of being thrown.
 */
package app.ui2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.InputStream;
import java.util.Properties;

import app.log.Logger;

public final class AppVersion {

    public static final AppVersion INSTANCE = new AppVersion();

    private AppVersion() {}

    public static final long getVersionCode(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        long versionCode = 0L;

        try {
            // From Android 9 the long version code is read; older releases only have the int
            // field, which is widened to long.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pInfo, "context.packageManager.g…o(context.packageName, 0)");
                versionCode = pInfo.getLongVersionCode();
            } else {
                PackageManager pm = context.getPackageManager();
                PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), 0);

                @SuppressWarnings("deprecation")
                int legacy = pInfo.versionCode;
                versionCode = legacy;
            }
        } catch (Exception e) {
            Logger.log$default(Logger.instance, e, null, 1, null);
        }

        return versionCode;
    }

    public static final String getVersionName(Context context) {
        String versionName = "";

        if (context != null) {
            try {
                Properties properties = new Properties();
                try (InputStream in = context.getAssets().open("config.properties")) {
                    properties.load(in);
                }

                if (properties.containsKey("version")) {
                    PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    // For example, a versionName of 2.3 and version=b41 in the asset give "Version
                    // 2.3 b41"; without the key the result stays empty.
                    versionName = "Version " + pInfo.versionName + " " + properties.getProperty("version");
                }
            } catch (Throwable e) {
                Logger.instance.log(e, "getVersionName");
            }
        }

        return versionName;
    }

    public static final boolean isAndroid10OrLater() {
        int sdk = Build.VERSION.SDK_INT;
        return sdk >= Build.VERSION_CODES.Q;
    }
}
