/*
 * Looks up a row's child views once, when the holder is created, so a bind does not search the
 * view tree again. One holder class serves both row layouts. Any id missing from the inflated
 * layout leaves its field null, and BatchAdapter checks every getter for null.
 */
package app.batch;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.simple.app.qrcodeqr.barcode.R;

import kotlin.jvm.internal.Intrinsics;

public final class BatchViewHolder extends RecyclerView.ViewHolder {
    private final CheckBox checkBox;
    private final TextView indexView;
    private final TextView timeView;
    private final TextView titleView;
    private final ImageView typeIconView;
    private final TextView typeView;

    public BatchViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
        // Read only when binding viewType 0; the other branch in the adapter never touches it.
        this.indexView = view.findViewById(R.id.tvIndex);
        this.typeIconView = view.findViewById(R.id.ivType);
        this.titleView = view.findViewById(R.id.tvTitle);
        this.typeView = view.findViewById(R.id.tvType);
        // Read only by the branch for non-zero viewType, which also hides it in selection mode.
        this.timeView = view.findViewById(R.id.tvTime);
        this.checkBox = view.findViewById(R.id.checkbox);
    }

    public final TextView getIndexView() {
        return this.indexView;
    }

    public final ImageView getTypeIconView() {
        return this.typeIconView;
    }

    public final TextView getTitleView() {
        return this.titleView;
    }

    public final TextView getTypeView() {
        return this.typeView;
    }

    public final TextView getTimeView() {
        return this.timeView;
    }

    public final CheckBox getCheckBox() {
        return this.checkBox;
    }
}
