/*
 * Shows a drop-down popup that lists barcode types and reports the user's pick through a listener.
 * Each row has an icon, a title and a check mark on the selected type. showFilterPopup inflates
 * the popup, shows it under the anchor, and then fills its list from createItems. Because those
 * rows follow formatList order, a clicked position indexes straight back into formatList. Picking
 * the type that is already selected reports null instead of the type, and any other pick reports
 * that type. The single INSTANCE keeps no state between calls.
 */
package filter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.simple.app.qrcodeqr.barcode.R;

import creator.BarcodeType;
import app.ui2.DisplayUtils;
import app.log.Logger;
import app.common2.BarcodeResultMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class HistoryFilterDialog {
    public static final HistoryFilterDialog INSTANCE = new HistoryFilterDialog();
    private static final ArrayList<BarcodeType> allFormats = CollectionsKt.arrayListOf(new BarcodeType[]{BarcodeType.Clipboard,
            BarcodeType.Website, BarcodeType.WiFi, BarcodeType.Text,
            BarcodeType.Contact, BarcodeType.Tel, BarcodeType.Email,
            BarcodeType.Sms, BarcodeType.Calendar, BarcodeType.MyCard,
            BarcodeType.Facebook, BarcodeType.Instagram, BarcodeType.Whatsapp,
            BarcodeType.Youtube, BarcodeType.Twitter, BarcodeType.Spotify,
            BarcodeType.Paypal, BarcodeType.Viber
    });

    private HistoryFilterDialog() {}

    /**
     * Displays the list of formats to use
     * for filtering.
     *
     * @param context    Instance of an Activity.
     * @param selected   The format selected.
     * @param formatList The formats to list.
     * @param anchor     The view to pop it upto
     * @param callback   HistoryFilterListener which is told the chosen format, or null when the selected one is chosen again.
     */
    public void showFilterPopup(Context context,
                                BarcodeType selected,
                                ArrayList<BarcodeType> formatList,
                                View anchor,
                                HistoryFilterListener callback) {
        try {
            View popUpView = LayoutInflater.from(context).inflate(R.layout.dialog_history_filter, null, false);
            // The popup is 80% of the screen width, truncated to whole pixels, so a 1080 px screen
            // gives 864.
            int windowWidth = (int) (DisplayUtils.screenWidth(context) * 0.80);
            // The last argument makes the window focusable, so it takes input focus while it is
            // shown.
            PopupWindow popWindow = new PopupWindow(popUpView, windowWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popWindow.setBackgroundDrawable(new BitmapDrawable());
            popWindow.setTouchable(true);
            popWindow.showAsDropDown(anchor, 0, 0);
            SimpleAdapter adapter = new SimpleAdapter(
                    context, createItems(context, selected, formatList),
                    R.layout.layout_adapter_history_filter, new String[]{"iv_format", "tv_format", "cb_check"},
                    new int[]{R.id.iv_format, R.id.tv_format, R.id.cb_check});


            ListView typesList = popUpView.findViewById(R.id.rv_filter);
            typesList.setAdapter(adapter);
            // Positions match formatList indexes because createItems adds one row per entry in the
            // same order. The clicked type is compared with selected by reference.
            typesList.setOnItemClickListener((parent, view, position, id) -> {
                if (formatList.get(position) == selected) {
                    if (callback != null) callback.onFormatSelected(null);
                } else {
                    if (callback != null) callback.onFormatSelected(formatList.get(position));
                }
                // The popup closes after every click, whether or not a callback was given.
                popWindow.dismiss();
            });
            // Scrolls the list to the selected type. indexOf gives -1 when selected is not in
            // formatList.
            typesList.setSelection(CollectionsKt.indexOf(formatList, selected));
        } catch (Exception e) {
            // Any failure while building or showing the popup is only logged, so the caller gets
            // neither a callback nor an exception.
            Logger.log(Logger.INSTANCE, e, null, 1, null);
        }
    }

    private List<Map<String, Object>> createItems(
            Context context,
            BarcodeType selected,
            ArrayList<BarcodeType> formatList
    ) {

        List<Map<String, Object>> items = new ArrayList<>();
        // A new map is started after each row is added. Putting values into one shared map would
        // make every row show the last format's values.
        Map<String, Object> item = new HashMap<>();
        for (BarcodeType format : formatList) {
            item.put(
                    "iv_format",
                    BarcodeResultMapper.instance.getThemeIconForType(format));
            item.put(
                    "tv_format",
                    context.getString(
                            BarcodeResultMapper.instance.getTitleForType(format)));
            item.put(
                    "cb_check",
                    format == selected);

            items.add(item);
            item = new HashMap<>();
        }
        return items;
    }

    public interface HistoryFilterListener {
        void onFormatSelected(BarcodeType format);
    }
}
