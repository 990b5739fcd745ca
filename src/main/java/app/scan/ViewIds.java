/*
 * Each constant equals one R.id value for findViewById. The more-menu ids name four item views by
 * their order, from first to fourth.
 */
package app.scan;

import com.simple.app.qrcodeqr.barcode.R;

/**
 * View ids inside the search engine row and the more-menu layouts.
 */
public final class ViewIds {
    public static final int searchItemIcon = R.id.search_item_icon;
    public static final int searchItemLabel = R.id.search_item_label;
    public static final int moreMenuFirstItem = R.id.more_menu_item_1;
    public static final int moreMenuSecondItem = R.id.more_menu_item_2;
    public static final int moreMenuThirdItem = R.id.more_menu_item_3;
    public static final int moreMenuFourthItem = R.id.more_menu_item_4;
}
