/*
 * Shows a drop-down popup that lists scan result formats and reports the user's pick through a
 * listener. Each row has an icon, a title and a check mark on the current format. showFilterPopup
 * inflates the popup, shows it under the anchor, and then binds rows built by createItems. Those
 * rows keep formatList order, so a clicked position maps straight back to a format. Choosing the
 * format that is already selected reports null, while choosing any other format reports that
 * format. The single INSTANCE keeps nothing between calls.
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

import app.ui2.DisplayUtils;
import app.log.Logger;
import app.common2.BarcodeResultMapper;

import parse.ResultFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class ScanFilterDialog {
    public static final ScanFilterDialog INSTANCE = new ScanFilterDialog();
    private static final ArrayList<ResultFormat> allFormats = CollectionsKt.arrayListOf(new ResultFormat[]{
            ResultFormat.ADDRESSBOOK,
            ResultFormat.CALENDAR,
            ResultFormat.EMAIL_ADDRESS,
            ResultFormat.FACEBOOK,
            ResultFormat.GEO,
            ResultFormat.INSTAGRAM,
            ResultFormat.ISBN,
            ResultFormat.PAYPAL,
            ResultFormat.PRODUCT,
            ResultFormat.SMS,
            ResultFormat.SPOTIFY,
            ResultFormat.TEL,
            ResultFormat.TEXT,
            ResultFormat.TWITTER,
            ResultFormat.URI,
            ResultFormat.VIBER,
            ResultFormat.VIN,
            ResultFormat.WHATSAPP,
            ResultFormat.WIFI,
            ResultFormat.YOUTUBE
    });

    private ScanFilterDialog() {}

    /**
     * Displays the list of formats to use
     * for filtering.
     *
     * @param context    Instance of an Activity.
     * @param selected   The format selected.
     * @param formatList The formats to list.
     * @param anchor     The view to pop it upto
     * @param callback   ScanFilterListener which is told the chosen format, or null when the selected one is chosen again.
     */
    public void showFilterPopup(Context context,
                                ResultFormat selected,
                                ArrayList<ResultFormat> formatList,
                                View anchor,
                                ScanFilterListener callback) {
        try {
            View popUpView = LayoutInflater.from(context).inflate(R.layout.dialog_history_filter, null, false);
            // The width is 80% of the screen width, cut to an int, so a 720 px screen gives 576.
            int windowWidth = (int) (DisplayUtils.screenWidth(context) * 0.80);
            // The final true makes the popup focusable, so it takes input focus while it is open.
            PopupWindow popWindow = new PopupWindow(popUpView, windowWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popWindow.setBackgroundDrawable(new BitmapDrawable());
            popWindow.setTouchable(true);
            popWindow.showAsDropDown(anchor, 0, 0);
            // Each key in the from array names a map entry that createItems fills. Each key is
            // bound to the view id at the same index.
            SimpleAdapter adapter = new SimpleAdapter(
                    context, createItems(context, selected, formatList),
                    R.layout.layout_adapter_history_filter, new String[]{"iv_format", "tv_format", "cb_check"},
                    new int[]{R.id.iv_format, R.id.tv_format, R.id.cb_check});


            ListView typesList = popUpView.findViewById(R.id.rv_filter);
            typesList.setAdapter(adapter);
            // Because createItems keeps formatList order, the row position is also the index into
            // formatList. The picked format is compared with selected by reference.
            typesList.setOnItemClickListener((parent, view, position, id) -> {
                if (formatList.get(position) == selected) {
                    if (callback != null) callback.onFormatSelected(null);
                } else {
                    if (callback != null) callback.onFormatSelected(formatList.get(position));
                }
                // Every click closes the popup, even when no callback was given.
                popWindow.dismiss();
            });
            // Scrolls to the selected format. indexOf returns -1 when selected is absent from
            // formatList.
            typesList.setSelection(CollectionsKt.indexOf(formatList, selected));
        } catch (Exception e) {
            // Failures while inflating, showing or binding are only logged, so the caller sees no
            // callback and no exception.
            Logger.log(Logger.INSTANCE, e, null, 1, null);
        }
    }

    private List<Map<String, Object>> createItems(
            Context context,
            ResultFormat selected,
            ArrayList<ResultFormat> formatList
    ) {

        List<Map<String, Object>> items = new ArrayList<>();
        // A fresh map is made after each row is stored. Reusing one map would leave every row
        // pointing at the same entries, which would hold the last format's values.
        Map<String, Object> item = new HashMap<>();
        for (ResultFormat format : formatList) {
            item.put(
                    "iv_format",
                    BarcodeResultMapper.instance.getThemeIconForFormat(format));
            item.put(
                    "tv_format",
                    context.getString(
                            BarcodeResultMapper.instance.getTitleForFormat(format)));
            item.put(
                    "cb_check",
                    format == selected);

            items.add(item);
            item = new HashMap<>();
        }
        return items;
    }

    public interface ScanFilterListener {
        void onFormatSelected(ResultFormat format);
    }
}
