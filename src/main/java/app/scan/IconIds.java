/*
 * Drawable resource ids for the result action icons. They use the same field names as ActionIds,
 * so a handler picks an icon by the name it used for the label; SmsResultHandler, for example,
 * pairs ActionIds.SEND_SMS with IconIds.SEND_SMS.
 */
package app.scan;

import com.simple.app.qrcodeqr.barcode.R;

/**
 * Icons of the result actions, under the same two spellings as ActionIds.
 */
public final class IconIds {
    public static final int OPEN = R.drawable.ic_action_open;
    public static final int COPY = R.drawable.ic_action_copy;
    public static final int SHARE = R.drawable.ic_action_share;
    public static final int CALL = R.drawable.ic_action_call;
    public static final int ADD_CONTACT = R.drawable.ic_action_add_contact;
    public static final int SEND_EMAIL = R.drawable.ic_action_send_email;
    public static final int SEND_SMS = R.drawable.ic_action_send_sms;
    public static final int WEB_SEARCH = R.drawable.ic_action_web_search;
    public static final int AMAZON_SEARCH = R.drawable.ic_action_amazon_search;
    public static final int EBAY_SEARCH = R.drawable.ic_action_ebay_search;
    public static final int YAHOO_SEARCH = R.drawable.ic_action_yahoo_search;
    public static final int RAKUTEN_SEARCH = R.drawable.ic_action_rakuten_search;
    public static final int ADD_EVENT = R.drawable.ic_action_add_event;
    public static final int CONNECT_WIFI = R.drawable.ic_action_connect_wifi;
    /**
     * As in ActionIds, each lower case field holds its upper case field's value, so IconIds.copy
     * and IconIds.COPY are the same drawable.
     */
    public static final int open = OPEN;
    public static final int copy = COPY;
    public static final int share = SHARE;
    public static final int webSearch = WEB_SEARCH;
    public static final int amazonSearch = AMAZON_SEARCH;
    public static final int ebaySearch = EBAY_SEARCH;
    public static final int yahooSearch = YAHOO_SEARCH;
    public static final int rakutenSearch = RAKUTEN_SEARCH;
    /**
     * These icons have only a lower case name. The field labels and Wi-Fi texts of ActionIds have
     * no icon here.
     */
    public static final int bookSearch = R.drawable.ic_action_book_search;
    public static final int productSearch = R.drawable.ic_action_product_search;
    public static final int showMap = R.drawable.ic_action_show_map;
    public static final int directions = R.drawable.ic_action_directions;
}
