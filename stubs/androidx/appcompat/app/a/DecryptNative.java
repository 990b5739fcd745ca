// Stand-in for the product's native helper (a JNI library that can't be had here). It decodes
// nothing: the product-lookup address comes from the "product.server.url" setting (a system
// property pointing at the local stand-in server, app.server.ProductServer), and reply bodies
// are handed on unchanged because the stand-in server sends plain JSON.
package androidx.appcompat.app.a;

import android.content.Context;

public final class DecryptNative {
    private DecryptNative() {
    }

    public static String getAmazonBaseUrlString() {
        return System.getProperty("product.server.url");
    }

    public static String decryptString(Context context, String body) {
        return body;
    }
}
