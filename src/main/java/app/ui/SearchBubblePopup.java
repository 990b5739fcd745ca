/*
 * Shows a one-time search bubble below an anchor, makes two optional views visible alongside it,
 * and schedules DismissTask to hide them and close the bubble after two seconds. A stored
 * preference flag keeps the bubble from showing again once it has been shown.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.scan.LayoutIds;
import app.ui2.AppPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class SearchBubblePopup {
    public static final SearchBubblePopup instance = new SearchBubblePopup();

    private SearchBubblePopup() {
    }

    public final void show(View anchor, View view, View record) {
        Intrinsics.checkNotNullParameter(anchor, "anchor");
        try {
            // Returns at once if the bubble was already shown, so while the flag stays stored the
            // bubble appears at most once.
            if (AppPreferences.Companion.getInstance().getBoolean("lib_result_web_view_is_show_search_bubble", false)) {
                return;
            }
            View bubbleView = LayoutInflater.from(anchor.getContext()).inflate(LayoutIds.searchBubble, null, false);
            Intrinsics.checkNotNullExpressionValue(bubbleView, "LayoutInflater.from(anch…arch_bubble, null, false)");
            // Full width, wrapped height, focusable.
            final PopupWindow popupWindow = new PopupWindow(bubbleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // Taps outside do not close the bubble; the delayed task closes it.
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (view != null) {
                // These views show with the bubble and are hidden again by DismissTask.
                view.setVisibility(View.VISIBLE);
            }
            if (record != null) {
                record.setVisibility(View.VISIBLE);
            }
            popupWindow.showAsDropDown(anchor, 0, 0, Gravity.CENTER);
            // Hides both views and closes the bubble after two seconds
            anchor.postDelayed(new DismissTask(view, record, popupWindow), 2000L);
            // Written last, so a failure while inflating or showing leaves the flag unset and a
            // later call tries again.
            AppPreferences.Companion.getInstance().putBoolean("lib_result_web_view_is_show_search_bubble", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
