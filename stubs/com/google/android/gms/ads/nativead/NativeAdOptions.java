/* Stand-in for the Google Mobile Ads SDK (not served here): every load reports no fill. */
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {
    public static final class Builder {
        /**
         * Every option is ignored here, whereas the SDK's builder keeps them for the request.
         */
        public Builder setReturnUrlsForImageAssets(boolean returnUrls) {
            return this;
        }

        public Builder setRequestMultipleImages(boolean multipleImages) {
            return this;
        }

        public Builder setAdChoicesPlacement(int placement) {
            return this;
        }

        public Builder setMediaAspectRatio(int aspectRatio) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
