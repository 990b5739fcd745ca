/*
 * Shows a dialog whose two text views render HTML from string resources, with one button that
 * closes it, and reports the close to an optional callback. Unlike the other helpers it returns
 * the shown Dialog, or null when the activity is null or building fails, so callers can hold it or
 * dismiss it later.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.callback.DialogCallback;
import app.log.Logger;
import app.resources.IdResources;
import app.resources.LayoutResources;
import app.resources.StringResources;

public final class HtmlDialogs {
    public static final HtmlDialogs INSTANCE = new HtmlDialogs();

    private HtmlDialogs() {
    }

    /**
     * Both text views and the button are looked up without null checks. If the layout lacks one,
     * the resulting exception is caught below and the method returns null without showing
     * anything.
     */
    public static final Dialog showHtmlDialog(Activity activity, final DialogCallback dialogCallback) {
        if (activity == null) {
            return null;
        }
        try {
            final Dialog dialog = DialogFactory.createDialog(activity, LayoutResources.htmlDialogLayout);
            TextView firstTextView = dialog.findViewById(IdResources.htmlTextViewOne);
            TextView secondTextView = dialog.findViewById(IdResources.htmlTextViewTwo);
            // The two-argument fromHtml exists from API 24. The legacy parsing mode matches the
            // older one-argument form.
            if (Build.VERSION.SDK_INT >= 24) {
                firstTextView.setText(Html.fromHtml(activity.getString(StringResources.htmlPartOne), Html.FROM_HTML_MODE_LEGACY));
                secondTextView.setText(Html.fromHtml(activity.getString(StringResources.htmlPartTwo), Html.FROM_HTML_MODE_LEGACY));
            } else {
                firstTextView.setText(Html.fromHtml(activity.getString(StringResources.htmlPartOne)));
                secondTextView.setText(Html.fromHtml(activity.getString(StringResources.htmlPartTwo)));
            }
            // The button only dismisses; the callback learns of it through the dismiss listener,
            // not through onPrimaryClick.
            dialog.findViewById(IdResources.primaryButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    dialog.dismiss();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public final void onDismiss(DialogInterface it) {
                    DialogCallback callback = dialogCallback;
                    if (callback != null) {
                        callback.onDismiss();
                    }
                }
            });
            // show() comes before the return, so on success the caller always receives a dialog
            // that is already visible.
            dialog.show();
            return dialog;
        } catch (Exception e) {
            Logger.log$default(Logger.instance, e, null, 1, null);
            return null;
        }
    }

    // Bit 2 of the mask selects the default (null) callback
    public static Dialog showHtmlDialog$default(Activity activity, DialogCallback dialogCallback, int mask, Object marker) {
        // Example: mask 2 calls showHtmlDialog(activity, null) whatever callback was passed; mask
        // 0 passes the callback through unchanged.
        if ((mask & 2) != 0) {
            dialogCallback = null;
        }
        return showHtmlDialog(activity, dialogCallback);
    }
}
