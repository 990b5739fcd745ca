/*
 * Gathers, as constants for the handlers, the string resource ids that name the result actions,
 * plus some field labels and Wi-Fi texts. Each upper case action has a lower case alias holding
 * the same id, so ActionIds.open and ActionIds.OPEN can be used interchangeably in any array. Some
 * ids exist only in lower case.
 */
package app.scan;

import com.simple.app.qrcodeqr.barcode.R;

/**
 * Labels of the result actions and fields. The result handlers name the same label in upper case
 * (action lists) or lower case (label lists).
 */
public final class ActionIds {
    public static final int OPEN = R.string.action_open;
    public static final int COPY = R.string.action_copy;
    public static final int SHARE = R.string.action_share;
    public static final int CALL = R.string.action_call;
    public static final int ADD_CONTACT = R.string.action_add_contact;
    public static final int SEND_EMAIL = R.string.action_send_email;
    public static final int SEND_SMS = R.string.action_send_sms;
    public static final int WEB_SEARCH = R.string.action_web_search;
    public static final int AMAZON_SEARCH = R.string.action_amazon_search;
    public static final int EBAY_SEARCH = R.string.action_ebay_search;
    public static final int YAHOO_SEARCH = R.string.action_yahoo_search;
    public static final int RAKUTEN_SEARCH = R.string.action_rakuten_search;
    public static final int ADD_EVENT = R.string.action_add_event;
    public static final int CONNECT_WIFI = R.string.action_connect_wifi;
    /**
     * Each alias copies the value of its upper case field, so both spellings always give the same
     * string id. Changing an upper case field moves its alias with it.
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
     * From here on, the action ids have no upper case twin.
     */
    public static final int bookSearch = R.string.action_book_search;
    public static final int productSearch = R.string.action_product_search;
    public static final int showMap = R.string.action_show_map;
    public static final int directions = R.string.action_directions;
    /**
     * These are labels for the fields of a result rather than actions.
     */
    public static final int latitude = R.string.label_latitude;
    public static final int longitude = R.string.label_longitude;
    public static final int query = R.string.label_query;
    /**
     * The lh fields are Wi-Fi texts taken from the wifi string resources.
     */
    public static final int lhConnectToWifi = R.string.wifi_connect;
    public static final int lhTip = R.string.wifi_tip;
    public static final int lhTipDetail = R.string.wifi_tip_detail;
    public static final int lhMessage = R.string.wifi_message;
}
