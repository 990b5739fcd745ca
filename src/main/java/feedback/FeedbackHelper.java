package feedback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

import app.log.Logger;

/**
 * The feedback mail: opens the user's mail app addressed to the given address, with the app name
 * and the source in the subject.
 */
public final class FeedbackHelper {
    private FeedbackHelper() {
    }

    /** A missing mail app is only logged. */
    public static void sendFeedback(Context context, String content, List<Uri> attachments, String address, String source, int type) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getApplicationInfo().loadLabel(context.getPackageManager()) + " feedback (" + source + ")");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.instance.log(e);
        }
    }
}
