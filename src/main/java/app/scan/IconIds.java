package app.scan;

import com.simple.app.qrcodeqr.barcode.R;

/**
 * Drawable ids of the result actions' icons.
 */
public final class IconIds {
    public static final int addContact = R.drawable.ic_action_add_contact;
    public static final int amazonSearch = R.drawable.ic_action_amazon_search;
    public static final int bookSearch = R.drawable.ic_action_book_search;
    public static final int call = R.drawable.ic_action_call;
    public static final int copy = R.drawable.ic_action_copy;
    public static final int directions = R.drawable.ic_action_directions;
    public static final int ebaySearch = R.drawable.ic_action_ebay_search;
    public static final int open = R.drawable.ic_action_open;
    public static final int productSearch = R.drawable.ic_action_product_search;
    public static final int rakutenSearch = R.drawable.ic_action_rakuten_search;
    public static final int share = R.drawable.ic_action_share;
    public static final int showMap = R.drawable.ic_action_show_map;
    public static final int webSearch = R.drawable.ic_action_web_search;
    public static final int yahooSearch = R.drawable.ic_action_yahoo_search;
    public static final int sendEmail = R.drawable.ic_action_send_email;
    public static final int sendSms = R.drawable.ic_action_send_sms;
    public static final int addEvent = R.drawable.ic_action_add_event;
    public static final int connectWifi = R.drawable.ic_action_connect_wifi;

    private IconIds() {
    }
}
