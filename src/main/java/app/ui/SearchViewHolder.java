/*
 * Caches the icon and label views of a search engine row so binding does not look them up again.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.scan.ViewIds;

import kotlin.jvm.internal.Intrinsics;

public final class SearchViewHolder extends RecyclerView.ViewHolder {
    private final ImageView icon;
    private final TextView label;

    public SearchViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        // Either lookup returns null if the row layout lacks that id, and the adapter checks both
        // before use.
        this.icon = itemView.findViewById(ViewIds.searchItemIcon);
        this.label = itemView.findViewById(ViewIds.searchItemLabel);
    }

    public final ImageView getIcon() {
        return this.icon;
    }

    public final TextView getLabel() {
        return this.label;
    }
}
