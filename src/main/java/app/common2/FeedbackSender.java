/*
 * Opens the feedback screen with a prepared email. It builds a Config with a recipient, attaches
 * the app log file through a FileProvider URI when that file exists, fills the subject format with
 * the app name and sets the locale from the stored language index. It then launches
 * FeedbackActivity and records that feedback was sent. A null context does nothing, and any
 * exception is logged instead of thrown.
 */
package app.common2;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import kotlin.collections.ArraysKt;
import app.log.LogFile;
import app.log.Logger;
import kotlin.jvm.internal.Intrinsics;

import com.alvatia.feedback.FeedbackActivity;
import com.simple.app.qrcodeqr.barcode.R;

import java.io.File;
import java.util.Arrays;

import core.Config;

import state.ConsentStatus2;

public final class FeedbackSender {
    public static final FeedbackSender INSTANCE = new FeedbackSender();

    private FeedbackSender() {
    }

    public static final void sendFeedbackEmail(Context context) {
        if (context == null) {
            return;
        }
        try {
            Config emailComposer = new Config(context);
            emailComposer.setRecipient("feedback@mail.example");
            File logFile = LogFile.getLogFile(context);
            if (logFile != null && logFile.exists()) {
                // A content URI lets the receiving app read the private log file; getUriForFile
                // throws if the file lies outside the provider's configured paths, and the catch
                // below logs that.
                Uri uri = FileProvider.getUriForFile(context, com.simple.app.qrcodeqr.barcode.base.AppFileProvider.AUTHORITIES, logFile);
                if (uri != null) {
                    Intrinsics.checkNotNullExpressionValue(uri, "getUriForFile(context, B…ovider.AUTHORITIES, file)");
                    emailComposer.setAttachments(ArraysKt.toList(new Uri[]{uri}));
                }
            }
            String titleFormat = context.getString(R.string.td_feedback_email_title);
            Intrinsics.checkNotNullExpressionValue(titleFormat, "context.getString(R.stri….td_feedback_email_title)");
            // The resource string holds one format placeholder, filled with the app name.
            String subject = String.format(titleFormat, Arrays.copyOf(new Object[]{context.getString(R.string.qr_code_4_app_name)}, 1));
            Intrinsics.checkNotNullExpressionValue(subject, "format(format, *args)");
            emailComposer.setSubject(subject);
            LanguageHelper languageHelper = LanguageHelper.INSTANCE;
            emailComposer.setLocale(languageHelper.localeForIndex(languageHelper.getLanguageIndex(context)));
            FeedbackActivity.Launcher.launch(context, emailComposer);
            // Reached only if launch returned without throwing; an earlier exception leaves the
            // flag unchanged.
            ConsentStatus2.INSTANCE.setFeedbackSent(true);
        } catch (Exception exception) {
            Logger.log$default(Logger.INSTANCE, exception, null, 1, null);
        }
    }
}
