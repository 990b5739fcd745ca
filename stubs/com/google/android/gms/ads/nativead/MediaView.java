/* Stand-in for the Google Mobile Ads SDK (not served here): every load reports no fill. */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MediaContent;

public final class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    /**
     * This shows nothing, whereas the SDK's MediaView renders the given media.
     */
    public void setMediaContent(MediaContent mediaContent) {
    }
}
