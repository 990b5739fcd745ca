/*
 * Binds scanned-barcode history entries to RecyclerView rows, showing at most three unless told to
 * show all. Each bind reads its ScanHistoryItem and maps the parsed format name to an icon and
 * title. It also sets a click that hands the item's history id to an optional listener.
 */
package history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.simple.app.qrcodeqr.barcode.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.common2.BarcodeResultMapper;
import app.log.Logger;

import parse.ResultFormat;

import java.util.ArrayList;

public final class ScanHistoryAdapter extends RecyclerView.Adapter<HistoryViewHolder> {
    private final ArrayList<ScanHistoryItem> items;
    private final OnItemClickListener listener;
    private final boolean showAllItems;

    public ScanHistoryAdapter(ArrayList<ScanHistoryItem> favoriteList, OnItemClickListener listener, boolean showAllItems) {
        this.items = favoriteList;
        this.listener = listener;
        this.showAllItems = showAllItems;
    }

    /**
     * Kotlin default-argument constructor: mask bit 1 gives an empty list, bit 2 a null listener,
     * and bit 4 showAllItems false. Mask 7 ignores all three passed arguments.
     */
    public /* synthetic */ ScanHistoryAdapter(ArrayList favoriteList, OnItemClickListener listener, boolean showAllItems, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? new ArrayList() : favoriteList, (mask & 2) != 0 ? null : listener, (mask & 4) != 0 ? false : showAllItems);
    }


    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_adapter_history_item, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return (showAllItems || items.size() <= 3) ? items.size() : 3;
    }

    public interface OnItemClickListener {

        void onItemClick(long historyId);
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        ScanHistoryItem historyItem = items.get(holder.getAdapterPosition());

        try {
            // ResultFormat.valueOf throws for a null or unknown name. The catch logs it and leaves
            // only the icon and title unset for this bind.
            ResultFormat resultFormat = ResultFormat.valueOf(historyItem.getParsedFormat());
            holder.getIconView().setImageResource(
                    BarcodeResultMapper.instance.getIconForFormat(resultFormat));
            holder.getFormatView().setText(
                    BarcodeResultMapper.instance.getTitleForFormat(resultFormat));
        } catch (Exception e) {
            Logger.logException$default(Logger.INSTANCE, e, null, 1, null);
        }

        holder.getTextView().setText(historyItem.getShowContext());
        holder.getTimeView().setText(historyItem.getTime());
        holder.getFavoriteView().setVisibility(View.VISIBLE);

        // The lambda looks up the position again at click time instead of capturing it at bind
        // time, so it follows the row if items shift without a rebind.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(items.get(holder.getAdapterPosition()).getHistoryId());
            }
        });
    }
}
