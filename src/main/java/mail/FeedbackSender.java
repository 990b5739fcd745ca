/*
 * Builds one email intent that carries the feedback text, a single recipient, a subject and any
 * attachment URIs. It then opens the system chooser, titled with the subject.
 */
package mail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Sends the feedback as an email intent, the files attached as streams.
 */
public final class FeedbackSender {
    private FeedbackSender() {
    }

    public static void send(Activity activity, String body, String email, String subject, ArrayList<Uri> files) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // Narrows the chooser to apps that handle email messages.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        // A null list becomes an empty one, so the stream extra is always an ArrayList.
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files == null ? new ArrayList<>() : files);
        // Lets the chosen email app read the attached content URIs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, subject));
    }
}
