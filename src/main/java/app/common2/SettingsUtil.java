/*
 * Reads the global "always finish activities" setting, defaulting to 0 when absent, and treats any
 * positive value as enabled.
 */
package app.common2;

import android.content.Context;
import android.provider.Settings;

public final class SettingsUtil {
    public static final SettingsUtil instance = new SettingsUtil();

    private SettingsUtil() {
    }

    public static final boolean isAlwaysFinishEnabled(Context context) {
        int always = Settings.Global.getInt(context.getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0);
        return (always > 0);
    }
}
