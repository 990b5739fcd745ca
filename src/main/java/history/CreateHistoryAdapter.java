/*
 * Binds created-barcode history entries to RecyclerView rows, optionally capped at three. Each row
 * is inflated into a HistoryViewHolder and filled from the item list, which is held by reference.
 * A click on the row passes the item's history id to an optional listener.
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

import creator.BarcodeType;

import java.util.ArrayList;

public final class CreateHistoryAdapter extends RecyclerView.Adapter<HistoryViewHolder> {
    private final ArrayList<CreateHistoryItem> items;
    private final OnItemClickListener listener;
    private final boolean showAllItems;

    public CreateHistoryAdapter(ArrayList<CreateHistoryItem> favoriteList, OnItemClickListener listener, boolean showAllItems) {
        this.items = favoriteList;
        this.listener = listener;
        this.showAllItems = showAllItems;
    }

    /**
     * Kotlin default-argument constructor: mask bit 1 swaps in an empty list, bit 2 a null
     * listener, and bit 4 false for showAllItems. For example, mask 6 keeps the given list but
     * drops the listener and showAllItems.
     */
    public /* synthetic */ CreateHistoryAdapter(ArrayList favoriteList, OnItemClickListener listener, boolean showAllItems, int mask, DefaultConstructorMarker marker) {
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
        // With showAllItems false, 5 items give a count of 3 and 2 items give 2, so only the first
        // three list entries are ever bound.
        return (showAllItems || items.size() <= 3) ? items.size() : 3;
    }

    public interface OnItemClickListener {

        void onItemClick(long historyId);
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        CreateHistoryItem createHistoryItem = items.get(holder.getAdapterPosition());

        try {
            // valueOf throws if the stored name is null or matches no BarcodeType constant. The
            // catch logs it and skips only the icon and title, so the text, time and click still
            // bind.
            BarcodeType createFormat = BarcodeType.valueOf(createHistoryItem.getCreateFormat());
            holder.getIconView().setImageResource(
                    BarcodeResultMapper.instance.getIconForType(createFormat));
            holder.getFormatView().setText(
                    BarcodeResultMapper.instance.getTitleForType(createFormat));
        } catch (Exception e) {
            Logger.logException$default(Logger.INSTANCE, e, null, 1, null);
        }

        holder.getTextView().setText(createHistoryItem.getShowContext());
        holder.getTimeView().setText(createHistoryItem.getTime());
        holder.getFavoriteView().setVisibility(View.VISIBLE);

        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(items.get(holder.getAdapterPosition()).getHistoryId());
            }
        });
    }
}
