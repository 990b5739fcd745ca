/*
 * Turns a scan result into Android intents and starts them from the given Activity: viewing links
 * and searches, dialing, SMS and mail, contact and calendar inserts, maps, Wi-Fi settings, sharing
 * and clipboard copy. Nearly every action ends in openIntent, which swallows the exception raised
 * when no app can handle the intent, so a failed action simply does nothing. Handler-based methods
 * take the Activity and the ResultHandlerConfig from a BaseResultHandler, and the config also
 * picks the web search engine and whether links open in the in-app browser. The single INSTANCE
 * holds no state.
 */
package actions;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.ContactsContract;

import java.util.ArrayList;

import androidx.appcompat.app.ResultWebViewQRsimpleActivity;
import app.scan.BaseResultHandler;
import app.scan.ResultHandlerConfig;

/**
 * The intents behind the result actions: open, call, mail, message, add contact or event, maps,
 * and the search URLs of each search engine and shop.
 */
public final class ResultActions {
    /**
     * The private constructor makes this the only instance, and the static openAction goes through
     * it.
     */
    public static final ResultActions INSTANCE = new ResultActions();

    /** The web search engines the user can pick, each with its query URL. */
    public enum SearchEngine {
        Google("https://www.google.com/search?q="),
        Bing("https://www.bing.com/search?q="),
        Yahoo("https://search.yahoo.com/search?p="),
        Yandex("https://yandex.com/search/?text="),
        Duck("https://duckduckgo.com/?q="),
        Ecosia("https://www.ecosia.org/search?q="),
        Naver("https://search.naver.com/search.naver?query=");

        /**
         * Each prefix ends at the query parameter, so appending the encoded query forms a complete
         * URL.
         */
        private final String queryUrl;

        SearchEngine(String queryUrl) {
            this.queryUrl = queryUrl;
        }

        /**
         * Uri.encode escapes spaces and reserved characters, so the query "a b&c" becomes
         * "a%20b%26c" instead of splitting into an extra parameter.
         */
        public final String searchUrl(String query) {
            return queryUrl + Uri.encode(query);
        }
    }

    private ResultActions() {
    }

    /** Trims the text and drops empty lines. */
    public final String formatText(String text) {
        // Null yields an empty string, so callers can pass optional fields without checking them
        // first.
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Only \n separates lines, and trim also strips a \r left by CRLF line ends. For example,
        // "  a \n\n b" becomes "a\nb".
        for (String line : text.split("\n")) {
            if (!line.trim().isEmpty()) {
                // The separator is added only once something has been appended, so the result
                // never starts or ends with a newline.
                sb.append(sb.length() == 0 ? "" : "\n").append(line.trim());
            }
        }
        return sb.toString();
    }

    public final void openIntent(Activity activity, Intent intent) {
        // Catching Exception covers both a missing handler app and a refused start; in either case
        // the action has no visible effect.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void view(Activity activity, String uri) {
        // A null URI is ignored, so a result missing a field does not start an empty VIEW intent.
        if (uri != null) {
            openIntent(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        }
    }

    /** Opens a link, such as a product's shop page. */
    public static void openAction(Activity activity, String url) {
        INSTANCE.view(activity, url);
    }

    public final void openUrl(BaseResultHandler handler, String url) {
        ResultHandlerConfig config = handler.getConfig();
        // The in-app browser is used only when there is a URL, details are enabled and the config
        // names a result activity. Otherwise the link goes to whatever app handles ACTION_VIEW.
        if (url != null && config.isShowDetails() && config.getResultActivityClass() != null) {
            ResultWebViewQRsimpleActivity.Companion.start(handler.getActivity(), ResultWebViewQRsimpleActivity.ContentType.URL, url, config);
        } else {
            view(handler.getActivity(), url);
        }
    }

    public final void searchWeb(BaseResultHandler handler, String query) {
        // The config's source selects the SearchEngine whose prefix builds the search URL.
        view(handler.getActivity(), handler.getConfig().getSource().searchUrl(query));
    }

    public final void searchProduct(BaseResultHandler handler, String query) {
        // The query is encoded the same way as in SearchEngine.searchUrl; only the fixed prefix
        // differs between the shop and book searches below.
        view(handler.getActivity(), "https://www.google.com/search?tbm=shop&q=" + Uri.encode(query));
    }

    public final void searchBook(BaseResultHandler handler, String query) {
        view(handler.getActivity(), "https://www.google.com/search?tbm=bks&q=" + Uri.encode(query));
    }

    public final void searchAmazon(BaseResultHandler handler, String query) {
        view(handler.getActivity(), "https://www.amazon.com/s?k=" + Uri.encode(query));
    }

    public final void searchEbay(BaseResultHandler handler, String query) {
        view(handler.getActivity(), "https://www.ebay.com/sch/i.html?_nkw=" + Uri.encode(query));
    }

    public final void searchYahoo(BaseResultHandler handler, String query) {
        view(handler.getActivity(), "https://shopping.yahoo.co.jp/search?p=" + Uri.encode(query));
    }

    public final void searchRakuten(BaseResultHandler handler, String query) {
        // Here the query is a path segment with a trailing slash. Uri.encode also escapes '/', so
        // a slash in the query cannot add a segment.
        view(handler.getActivity(), "https://search.rakuten.co.jp/search/mall/" + Uri.encode(query) + "/");
    }

    public final void call(Activity activity, String telUri) {
        if (telUri != null) {
            // ACTION_DIAL only fills in the dialer, so no call permission is needed and the user
            // still confirms the call.
            openIntent(activity, new Intent(Intent.ACTION_DIAL, Uri.parse(telUri)));
        }
    }

    public final void sendSms(Activity activity, String body) {
        // An empty number leaves the recipient for the user to choose in the messaging app.
        sendSms(activity, "", body);
    }

    public final void sendSms(Activity activity, String number, String body) {
        // The number is encoded so that characters such as '+' or '#' survive in the smsto: URI; a
        // null number becomes empty.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + Uri.encode(number == null ? "" : number)));
        intent.putExtra("sms_body", body);
        openIntent(activity, intent);
    }

    public final void sendEmail(Activity activity, String body) {
        sendEmail(activity, null, null, body);
    }

    public final void sendEmail(Activity activity, String[] to, String subject, String body) {
        // A bare mailto: with ACTION_SENDTO limits the choice to mail apps. Recipients go in
        // EXTRA_EMAIL, which takes a String array.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        if (to != null) {
            intent.putExtra(Intent.EXTRA_EMAIL, to);
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        openIntent(activity, intent);
    }

    public final void addContact(Activity activity, String[] numbers, String name) {
        // The single name is wrapped in a one-element array because the full overload reads only
        // the first name.
        addContact(activity, name == null ? null : new String[]{name}, numbers, null, null, null, null);
    }

    public final void addContact(Activity activity, String[] names, String[] numbers, String[] emails, String[] addresses, String org, String note) {
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        // Names beyond the first are dropped, and a null or empty array leaves the name blank.
        if (names != null && names.length > 0) {
            intent.putExtra(ContactsContract.Intents.Insert.NAME, names[0]);
        }
        // All phone, email and address rows go into one DATA list, so a contact can get several of
        // each, unlike the single-value extras.
        ArrayList<ContentValues> rows = new ArrayList<>();
        addRows(rows, numbers, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Phone.NUMBER);
        addRows(rows, emails, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Email.ADDRESS);
        addRows(rows, addresses, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS);
        intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, rows);
        intent.putExtra(ContactsContract.Intents.Insert.COMPANY, org);
        intent.putExtra(ContactsContract.Intents.Insert.NOTES, note);
        openIntent(activity, intent);
    }

    private static void addRows(ArrayList<ContentValues> rows, String[] values, String mimeType, String column) {
        // Each value becomes its own data row, tagged with the MIME type that tells the contacts
        // app which column applies. A null array adds nothing.
        if (values != null) {
            for (String value : values) {
                ContentValues row = new ContentValues();
                row.put(ContactsContract.Data.MIMETYPE, mimeType);
                row.put(column, value);
                rows.add(row);
            }
        }
    }

    public final void addCalendarEvent(Activity activity, String title, long start, long end, String location, String description) {
        Intent intent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI);
        intent.putExtra(CalendarContract.Events.TITLE, title);
        // A negative time means unknown and is left out, so the calendar app uses its own default.
        // A time of 0 still counts as a real time.
        if (start >= 0) {
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start);
        }
        if (end >= 0) {
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end);
        }
        intent.putExtra(CalendarContract.Events.EVENT_LOCATION, location);
        intent.putExtra(CalendarContract.Events.DESCRIPTION, description);
        openIntent(activity, intent);
    }

    public final void showMap(Activity activity, String geoUri) {
        view(activity, geoUri);
    }

    public final void showDirections(Activity activity, double latitude, double longitude, String geoUri) {
        // daddr sets the destination from the coordinates; for example, 37.5 and 127.0 give
        // daddr=37.5,127.0.
        view(activity, "https://maps.google.com/maps?daddr=" + latitude + ',' + longitude);
    }

    public final void connectWifi(Activity activity) {
        // Nothing is joined here; the user is sent to the system Wi-Fi settings to connect.
        openIntent(activity, new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
    }

    public final void share(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // Wrapping the intent in createChooser shows the app picker every time, even if a default
        // app is set.
        openIntent(activity, Intent.createChooser(intent, null));
    }

    public final void copy(Activity activity, String text) {
        // The label "text" is only the clip's description; what gets pasted is the given text.
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("text", text));
    }
}
