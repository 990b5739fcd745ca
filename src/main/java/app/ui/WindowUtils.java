/*
 * Turns the light status bar or light navigation bar flag on or off through one helper that
 * changes only that bit.
 */
package app.ui;

import android.view.View;

/** Dark or light icons on the system bars, through the window's system UI flags. */
public final class WindowUtils {
    private WindowUtils() {
    }

    public static void setLightStatusBar(View decorView, boolean light) {
        setFlag(decorView, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
    }

    public static void setLightNavigationBar(View decorView, boolean light) {
        setFlag(decorView, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light);
    }

    private static void setFlag(View decorView, int flag, boolean on) {
        int flags = decorView.getSystemUiVisibility();
        // With current flags 0b0110 and a flag of 0b0001, turning it on gives 0b0111 and turning
        // it off gives 0b0110, so every other visibility flag is left as it was.
        decorView.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }
}
