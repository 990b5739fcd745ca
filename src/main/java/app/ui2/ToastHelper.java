/*
 * Shows a short toast with a custom layout near the top of the screen, with the message placed in
 * the layout's messageText view.
 */
package app.ui2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.resources.IdResources;
import app.resources.LayoutResources;
import app.resources.DimenResources;

public class ToastHelper {
    private final Toast toast;

    private ToastHelper(Context context, int layout, CharSequence message, int duration) {
        // Inflated without a parent because a toast view has none. If the layout lacks a TextView
        // with that id, the error is printed and the toast shows the layout's own text.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(layout, null);

        try {
            TextView textView = (TextView) view.findViewById(IdResources.messageText);
            textView.setText(message);
        } catch (Exception e) {
            e.printStackTrace();
        }

        toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(view);
        toast.setGravity(Gravity.TOP, 0, context.getResources().getDimensionPixelSize(DimenResources.toastTopMargin));
    }

    private void show() {
        if (toast != null) {
            toast.show();
        }
    }

    public static void showToast(Context context, int layout, CharSequence message) {
        // Any exception while building or showing the toast is printed and swallowed, so callers
        // never see it.
        try {
            new ToastHelper(context, layout, message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToast(Context context, CharSequence message) {
        showToast(context, LayoutResources.toast, message);
    }
}
