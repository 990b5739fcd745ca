/*
 * Drawable resource ids for the search engine list: an icon for each engine, a default search
 * icon, and the normal and selected row backgrounds. Each constant equals one R.drawable id, so it
 * can be passed wherever a drawable resource id is expected.
 */
package app.scan;

import com.simple.app.qrcodeqr.barcode.R;

/**
 * Search engine icons and the row backgrounds of the search engine list.
 */
public final class DrawableIds {
    public static final int iconNaver = R.drawable.ic_search_naver;
    public static final int iconGoogle = R.drawable.ic_search_google;
    public static final int iconYahoo = R.drawable.ic_search_yahoo;
    public static final int iconBing = R.drawable.ic_search_bing;
    public static final int iconDuck = R.drawable.ic_search_duck;
    public static final int iconEcosia = R.drawable.ic_search_ecosia;
    public static final int iconYandex = R.drawable.ic_search_yandex;
    public static final int iconDefaultSearch = R.drawable.ic_search_default;
    public static final int searchItemBackground = R.drawable.bg_search_item;
    public static final int searchItemSelectedBackground = R.drawable.bg_search_item_selected;
}
