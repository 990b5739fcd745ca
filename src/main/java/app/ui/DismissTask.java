package app.ui;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Delayed close for the search bubble. It hides both views, either of which may be null, then
 * dismisses the popup.
 */
final class DismissTask implements Runnable {
    final View firstView;
    final View secondView;
    final PopupWindow window;

    DismissTask(View firstView, View secondView, PopupWindow popupWindow) {
        this.firstView = firstView;
        this.secondView = secondView;
        this.window = popupWindow;
    }

    @Override
    public final void run() {
        try {
            View first = this.firstView;
            if (first != null) {
                first.setVisibility(View.GONE);
            }
            View second = this.secondView;
            if (second != null) {
                second.setVisibility(View.GONE);
            }
            this.window.dismiss();
        } catch (Exception ignored) {
        }
    }
}
