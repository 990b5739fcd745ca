/*
 * Maps the feedback screen's layout to this app's resource id as a constant.
 */
package core;

import com.simple.app.qrcodeqr.barcode.R;

/** Layout of the feedback screen. */
public final class LayoutIds {
    public static final int feedback = R.layout.activity_feedback;

    private LayoutIds() {
    }
}
