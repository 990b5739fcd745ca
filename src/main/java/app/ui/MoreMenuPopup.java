/*
 * Shows a dropdown menu below an anchor view, using one of two layouts chosen by isProduct. Up to
 * four menu items each pass their own view id to the callback and then close the popup; items
 * absent from the chosen layout are skipped. Any exception while building or showing the menu is
 * printed and swallowed.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.callback.ItemCallback;
import app.scan.LayoutIds;
import app.scan.ViewIds;

import kotlin.jvm.internal.Intrinsics;

public final class MoreMenuPopup {
    public static final MoreMenuPopup instance = new MoreMenuPopup();

    private MoreMenuPopup() {
    }

    /**
     * The callback may be null; taps then just close the menu.
     */
    public static final void showMoreMenu(View anchor, ItemCallback<Integer> callback, boolean isProduct) {
        Intrinsics.checkNotNullParameter(anchor, "anchor");
        try {
            // Each call inflates a fresh content view with no parent, so nothing is reused between
            // menus.
            View contentView = isProduct ? LayoutInflater.from(anchor.getContext()).inflate(LayoutIds.moreMenuProduct, null, false) : LayoutInflater.from(anchor.getContext()).inflate(LayoutIds.moreMenuUrl, null, false);
            Intrinsics.checkNotNullExpressionValue(contentView, isProduct ? "LayoutInflater.from(anch…ore_profuct, null, false)" : "LayoutInflater.from(anch…ew_more_url, null, false)");
            // Wrap-content size and focusable, so the popup takes input focus while it is open.
            final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // findViewById returns null when the layout lacks the item, which is why each lookup
            // is checked before a listener is attached.
            View firstItem = contentView.findViewById(ViewIds.moreMenuFirstItem);
            if (firstItem != null) {
                firstItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        if (callback != null) {
                            Intrinsics.checkNotNullExpressionValue(it, "it");
                            // The callback receives the clicked view's id rather than a position,
                            // so callers must match it against the item ids.
                            callback.onItem(Integer.valueOf(it.getId()));
                        }
                        // The menu closes whether or not a callback exists.
                        popupWindow.dismiss();
                    }
                });
            }
            View secondItem = contentView.findViewById(ViewIds.moreMenuSecondItem);
            if (secondItem != null) {
                secondItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        if (callback != null) {
                            Intrinsics.checkNotNullExpressionValue(it, "it");
                            callback.onItem(Integer.valueOf(it.getId()));
                        }
                        popupWindow.dismiss();
                    }
                });
            }
            View thirdItem = contentView.findViewById(ViewIds.moreMenuThirdItem);
            if (thirdItem != null) {
                thirdItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        if (callback != null) {
                            Intrinsics.checkNotNullExpressionValue(it, "it");
                            callback.onItem(Integer.valueOf(it.getId()));
                        }
                        popupWindow.dismiss();
                    }
                });
            }
            View fourthItem = contentView.findViewById(ViewIds.moreMenuFourthItem);
            if (fourthItem != null) {
                fourthItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        if (callback != null) {
                            Intrinsics.checkNotNullExpressionValue(it, "it");
                            callback.onItem(Integer.valueOf(it.getId()));
                        }
                        popupWindow.dismiss();
                    }
                });
            }
            // Together with the transparent background, this lets touches outside the popup close
            // it.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The menu lines up with the anchor's end edge.
            popupWindow.showAsDropDown(anchor, 0, 0, Gravity.END);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
