package app.scan;

import com.simple.app.qrcodeqr.barcode.R;

/**
 * String ids of the result actions' labels and of the result rows' captions.
 */
public final class ActionIds {
    public static final int addContact = R.string.action_add_contact;
    public static final int amazonSearch = R.string.action_amazon_search;
    public static final int bookSearch = R.string.action_book_search;
    public static final int call = R.string.action_call;
    public static final int copy = R.string.action_copy;
    public static final int directions = R.string.action_directions;
    public static final int ebaySearch = R.string.action_ebay_search;
    public static final int open = R.string.action_open;
    public static final int productSearch = R.string.action_product_search;
    public static final int rakutenSearch = R.string.action_rakuten_search;
    public static final int share = R.string.action_share;
    public static final int showMap = R.string.action_show_map;
    public static final int webSearch = R.string.action_web_search;
    public static final int yahooSearch = R.string.action_yahoo_search;
    public static final int sendEmail = R.string.action_send_email;
    public static final int sendSms = R.string.action_send_sms;
    public static final int addEvent = R.string.action_add_event;
    public static final int connectWifi = R.string.action_connect_wifi;
    public static final int latitude = R.string.action_latitude;
    public static final int longitude = R.string.action_longitude;
    public static final int query = R.string.action_query;

    private ActionIds() {
    }
}
