/*
 * Maps the feedback screen's theme to this app's style id as a constant.
 */
package core;

import com.simple.app.qrcodeqr.barcode.R;

/** Theme of the feedback screen. */
public final class StyleIds {
    public static final int theme = R.style.FeedbackTheme;

    private StyleIds() {
    }
}
