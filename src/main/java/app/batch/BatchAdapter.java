/*
 * Shows a list of scanned batch results in a RecyclerView, with one of two row layouts and a
 * selection mode for picking several rows. The layout code (viewType) is the same for every row.
 * It is read from ConsentStatus2 when the adapter is built and written back there on each change,
 * so a new adapter starts from the last chosen layout. Check state lives on each BatchItem in the
 * shared list. The adapter flips it on clicks and in bulk setters, then reports through an
 * optional BatchListener. The setters cascade: setViewType leaves selection mode, and
 * setSelectionMode clears every check.
 */
package app.batch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.simple.app.qrcodeqr.barcode.R;

import app.log.Logger;
import state.ConsentStatus2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

public final class BatchAdapter extends RecyclerView.Adapter<BatchViewHolder> {
    public static final Companion Companion = new Companion(null);
    private boolean allSelected;
    /**
     * Held rather than copied, so items and their check flags are shared with the caller, and a
     * position indexes straight into this list.
     */
    private final ArrayList<BatchItem> batchList;
    private final BatchListener listener;
    /**
     * When true, checkboxes show and a tap toggles the row instead of reporting a click to the
     * listener.
     */
    private boolean selectionMode;
    /**
     * 0 picks the QR-code layout with an index column; any other value picks the info layout with
     * a time column.
     */
    private int viewType;

    public BatchAdapter(ArrayList<BatchItem> batchList, BatchListener batchListener) {
        Intrinsics.checkNotNullParameter(batchList, "batchList");
        this.batchList = batchList;
        this.listener = batchListener;
        this.viewType = ConsentStatus2.INSTANCE.getViewType();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same type, so a layout switch is a change for the whole list,
        // not for a single row.
        return this.viewType;
    }

    public final int getViewType() {
        return this.viewType;
    }

    /**
     * Copies each item's flag in list order into a new list, so toggles made later do not show up
     * in the returned list.
     */
    public final ArrayList<Boolean> getCheckedStates() {
        ArrayList<Boolean> arrayList = new ArrayList<>();
        Iterator it = this.batchList.iterator();
        while (it.hasNext()) {
            arrayList.add(Boolean.valueOf(((BatchItem) it.next()).isCheck()));
        }
        return arrayList;
    }

    public final boolean isSelectionMode() {
        return this.selectionMode;
    }

    /**
     * Stops at the first checked item; an empty list counts as none checked.
     */
    public final boolean isNoneChecked() {
        boolean noneChecked;
        Iterator it = this.batchList.iterator();
        while (true) {
            if (!it.hasNext()) {
                noneChecked = true;
                break;
            } else if (((BatchItem) it.next()).isCheck()) {
                noneChecked = false;
                break;
            }
        }
        return noneChecked;
    }

    /**
     * Stops at the first unchecked item; an empty list counts as all checked, so with no items
     * both this and isNoneChecked return true.
     */
    public final boolean isAllChecked() {
        boolean allChecked;
        Iterator it = this.batchList.iterator();
        while (true) {
            if (!it.hasNext()) {
                allChecked = true;
                break;
            } else if (!((BatchItem) it.next()).isCheck()) {
                allChecked = false;
                break;
            }
        }
        return allChecked;
    }

    /**
     * Also leaves selection mode, which unchecks every item. Through the cascade one call
     * refreshes the list three times: in setAllSelected, setSelectionMode and here. The final
     * refresh rebinds rows, so holders of the new type get inflated.
     */
    public final void setViewType(int viewType) {
        this.viewType = viewType;
        ConsentStatus2.INSTANCE.setViewType(viewType);
        setSelectionMode(false);
        notifyDataSetChanged();
    }

    /**
     * Entering and leaving the mode both clear all checks through setAllSelected(false), so a new
     * selection always starts empty.
     */
    public final void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        setAllSelected(false);
        notifyDataSetChanged();
    }

    /**
     * Writes the flag onto every item, then redraws; the caller must ensure the listener hears of
     * it, since no callback fires here.
     */
    public final void setAllSelected(boolean allSelected) {
        this.allSelected = allSelected;
        setAllChecked(allSelected);
        notifyDataSetChanged();
    }

    /**
     * Changes only the model; the calling setter does the view refresh.
     */
    private final void setAllChecked(boolean checked) {
        Iterator it = this.batchList.iterator();
        while (it.hasNext()) {
            ((BatchItem) it.next()).setCheck(checked);
        }
    }

    @Override
    public BatchViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // The type passed in comes from getItemViewType: 0 inflates the QR-code row, anything else
        // the info row.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(viewType == 0 ? R.layout.layout_adapter_batch_scan_qrcode : R.layout.layout_adapter_batch_scan_info, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "from(parent.context).inf\u2026te(layout, parent, false)");
        return new BatchViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BatchViewHolder batchViewHolder, int position) {
        Intrinsics.checkNotNullParameter(batchViewHolder, "holder");
        // Binding reads the list directly, so the list must still hold this position when the bind
        // runs, or get throws IndexOutOfBoundsException.
        BatchItem batchItem = this.batchList.get(position);
        Intrinsics.checkNotNullExpressionValue(batchItem, "batchList[position]");
        // Each view is null-checked because the holder looks up every id, and an id absent from
        // the inflated layout leaves that view null.
        try {
            if (getItemViewType(position) == 0) {
                TextView indexView = batchViewHolder.getIndexView();
                if (indexView != null) {
                    // The index is one-based: position 0 shows 1, position 4 shows 5.
                    indexView.setText(String.valueOf(position + 1));
                }
                TextView titleView = batchViewHolder.getTitleView();
                if (titleView != null) {
                    titleView.setText(batchItem.getResult());
                }
                ImageView typeIconView = batchViewHolder.getTypeIconView();
                if (typeIconView != null) {
                    typeIconView.setImageResource(batchItem.getTypeIcon());
                }
                CheckBox checkBox = batchViewHolder.getCheckBox();
                if (checkBox != null) {
                    // Outside selection mode the checkbox is gone and takes no space.
                    checkBox.setVisibility(this.selectionMode ? View.VISIBLE : View.GONE);
                }
                TextView typeView = batchViewHolder.getTypeView();
                if (typeView != null) {
                    typeView.setText(batchItem.getTypeName());
                }
                CheckBox checkBox2 = batchViewHolder.getCheckBox();
                if (checkBox2 != null) {
                    checkBox2.setChecked(batchItem.isCheck());
                }
            } else {
                TextView titleView2 = batchViewHolder.getTitleView();
                if (titleView2 != null) {
                    titleView2.setText(batchItem.getResult());
                }
                TextView timeView = batchViewHolder.getTimeView();
                if (timeView != null) {
                    timeView.setText(batchItem.getTime());
                }
                CheckBox checkBox3 = batchViewHolder.getCheckBox();
                if (checkBox3 != null) {
                    checkBox3.setVisibility(this.selectionMode ? View.VISIBLE : View.GONE);
                }
                // INVISIBLE hides the time text but keeps its space, so the row does not reflow
                // when selection mode turns on.
                if (this.selectionMode) {
                    if (timeView != null) {
                        timeView.setVisibility(View.INVISIBLE);
                    }
                } else if (timeView != null) {
                    timeView.setVisibility(View.VISIBLE);
                }
                TextView typeView2 = batchViewHolder.getTypeView();
                if (typeView2 != null) {
                    typeView2.setText(batchItem.getTypeName());
                }
                ImageView typeIconView2 = batchViewHolder.getTypeIconView();
                if (typeIconView2 != null) {
                    typeIconView2.setImageResource(batchItem.getTypeIcon());
                }
                CheckBox checkBox4 = batchViewHolder.getCheckBox();
                if (checkBox4 != null) {
                    checkBox4.setChecked(batchItem.isCheck());
                }
            }
        } catch (Exception e) {
            // A failure while binding is logged and swallowed; the row keeps whatever the views
            // last showed, and the click listeners below are still attached.
            Logger.log$default(Logger.instance, e, null, 1, null);
        }
        // Listeners are set again on every bind because holders are recycled; each lambda captures
        // the item and position of this bind.
        batchViewHolder.itemView.setOnClickListener(view -> onItemClicked(this, batchItem, position, view));
        batchViewHolder.itemView.setOnLongClickListener(view -> onItemLongClicked(this, batchItem, position, view));
    }

    // In selection mode a click toggles the item, otherwise it is reported to the listener.
    private static final void onItemClicked(BatchAdapter batchAdapter, BatchItem batchItem, int position, View view) {
        Intrinsics.checkNotNullParameter(batchAdapter, "this$0");
        Intrinsics.checkNotNullParameter(batchItem, "$batchItem");
        if (batchAdapter.selectionMode) {
            batchItem.setCheck(!batchItem.isCheck());
            // The model is toggled before the listener hears of it, so queries such as
            // isAllChecked inside onSelectionChanged already see the new state.
            batchAdapter.notifyDataSetChanged();
            BatchListener batchListener = batchAdapter.listener;
            if (batchListener != null) {
                batchListener.onSelectionChanged();
                return;
            }
            return;
        }
        BatchListener batchListener2 = batchAdapter.listener;
        if (batchListener2 != null) {
            // The shared view type goes along, so the listener can tell which layout the tapped
            // row was shown in.
            batchListener2.onItemClick(position, batchAdapter.getItemViewType(position));
        }
    }

    // A long click enters selection mode if needed and toggles the item.
    private static final boolean onItemLongClicked(BatchAdapter batchAdapter, BatchItem batchItem, int position, View view) {
        Intrinsics.checkNotNullParameter(batchAdapter, "this$0");
        Intrinsics.checkNotNullParameter(batchItem, "$batchItem");
        // setSelectionMode clears all checks first. A long press from normal mode therefore leaves
        // exactly this item checked, while a long press inside the mode toggles only this item.
        if (!batchAdapter.selectionMode) {
            batchAdapter.setSelectionMode(!batchAdapter.selectionMode);
        }
        batchItem.setCheck(!batchItem.isCheck());
        batchAdapter.notifyDataSetChanged();
        // onSelectionChanged fires before onItemLongClick, so both callbacks see the already
        // toggled state.
        BatchListener batchListener = batchAdapter.listener;
        if (batchListener != null) {
            batchListener.onSelectionChanged();
        }
        BatchListener batchListener2 = batchAdapter.listener;
        if (batchListener2 == null) {
            return true;
        }
        batchListener2.onItemLongClick(position, batchAdapter.getItemViewType(position));
        // Reported as consumed, so the finger-up does not also click (and untick) the item.
        return true;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @Override
    public int getItemCount() {
        return this.batchList.size();
    }
}
