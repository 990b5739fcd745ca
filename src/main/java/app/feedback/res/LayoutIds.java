/*
 * Static-only holder of one layout id; the private constructor prevents instances.
 */
package app.feedback.res;

import com.simple.app.qrcodeqr.barcode.R;

/** Layout of a feedback reason row. */
public final class LayoutIds {
    public static final int reasonItem = R.layout.adapter_reason;

    private LayoutIds() {
    }
}
