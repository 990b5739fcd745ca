/*
 * Caches the six child views of one history row, found by id once when the holder is created.
 * Adapters can then fill a recycled row through the getters without searching the view tree again.
 */
package history;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.simple.app.qrcodeqr.barcode.R;

public final class HistoryViewHolder extends RecyclerView.ViewHolder {
    private ImageView iconView;
    private TextView textView;
    private TextView formatView;
    private View favoriteView;
    private TextView timeView;
    private CheckBox checkBox;

    /**
     * findViewById returns null when the inflated layout lacks that id, and the matching getter
     * then returns null too.
     */
    public HistoryViewHolder(View itemView) {
        super(itemView);
        this.iconView = itemView.findViewById(R.id.iv_history_image);
        this.textView = itemView.findViewById(R.id.tv_text);
        this.formatView = itemView.findViewById(R.id.tv_format);
        this.favoriteView = itemView.findViewById(R.id.iv_favorite);
        this.timeView = itemView.findViewById(R.id.tv_time);
        this.checkBox = itemView.findViewById(R.id.cb_check);
    }

    public final CheckBox getCheckBox() {
        return this.checkBox;
    }

    public final View getFavoriteView() {
        return this.favoriteView;
    }

    public final TextView getFormatView() {
        return this.formatView;
    }

    public final ImageView getIconView() {
        return this.iconView;
    }

    public final TextView getTextView() {
        return this.textView;
    }

    public final TextView getTimeView() {
        return this.timeView;
    }
}
