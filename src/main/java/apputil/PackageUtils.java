/*
 * Starts a view intent for a market link from any context; FLAG_ACTIVITY_NEW_TASK is added so a
 * context that is not an activity can start it.
 */
package apputil;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class PackageUtils {
    private PackageUtils() {
    }

    /** Opens url (a market:// or Play Store link) in whatever app handles it. */
    public static void openMarket(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
