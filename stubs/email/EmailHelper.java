// Stand-in for the promoter / privacy kit (the maker's own library, not served here): it keeps
// nothing and never needs a privacy dialog; its privacy mail opens the platform's mail composer.
package email;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class EmailHelper {
    /** The kit's debug switch; off, as in a release build. */
    public static boolean debug = false;

    private EmailHelper() {
    }

    public static final class PromoterConfig {
        public String url;
        public boolean production;
        public String publisherId;
        public boolean darkMode;
    }

    public static void init(Context context) {
        init(context, new PromoterConfig());
    }

    public static void init(Context context, PromoterConfig promoterConfig) {
    }

    /** Whether a privacy dialog was shown: never, as the kit has no server to ask. */
    public static boolean showDialogIfNeeded(Activity activity, String body, boolean darkMode) {
        return false;
    }

    /** Opens a mail to address with body as its subject. */
    public static void sendEmail(Context context, String body, int color, String address) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        intent.putExtra(Intent.EXTRA_SUBJECT, body);
        context.startActivity(intent);
    }
}
