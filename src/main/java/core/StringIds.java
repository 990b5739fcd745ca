/*
 * Exposes four of this app's string resource ids as constants, one per feedback reason; the class
 * has no instances.
 */
package core;

import com.simple.app.qrcodeqr.barcode.R;

/** Feedback reasons. */
public final class StringIds {
    public static final int scanNotWorking = R.string.feedback_reason_scan;
    public static final int ads = R.string.feedback_reason_ads;
    public static final int needMoreInfo = R.string.feedback_reason_info;
    public static final int somethingElse = R.string.feedback_reason_other;

    private StringIds() {
    }
}
