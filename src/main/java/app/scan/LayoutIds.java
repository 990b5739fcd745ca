/*
 * Gathers layout-related resource IDs as static int constants so scan code reads them from one
 * class; four come from the app's generated R class and two are fixed integers.
 */
package app.scan;

/**
 * Centralized resource IDs
 */
public final class LayoutIds {
    public static final int bannerRes = 2131166049;
    public static final int iconRes = 2131166195;
    public static final int searchEngineItem = com.simple.app.qrcodeqr.barcode.R.layout.item_search_engine;
    public static final int moreMenuProduct = com.simple.app.qrcodeqr.barcode.R.layout.popup_more_product;
    public static final int moreMenuUrl = com.simple.app.qrcodeqr.barcode.R.layout.popup_more_url;
    public static final int searchBubble = com.simple.app.qrcodeqr.barcode.R.layout.popup_search_bubble;
}
