/*
 * Overrides the base activity's L hook to start FAQrQRsimpleActivity, passing WebView as the
 * IntentFrom value.
 */
package com.simple.app.qrcodeqr.barcode.page.result;

import androidx.appcompat.app.ResultWebViewQRsimpleActivity;

import com.simple.app.qrcodeqr.barcode.page.setting.FAQrQRsimpleActivity;

public final class WebViewQRsimpleActivity extends ResultWebViewQRsimpleActivity {
    @Override
    public void L() {
        FAQrQRsimpleActivity.Companion.start(this, FAQrQRsimpleActivity.IntentFrom.WebView);
    }
}
