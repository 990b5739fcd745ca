/*
 * Caches the five views of one FAQ row, looked up once by id when the row is inflated, so
 * FaqAdapter can rebind the row without searching its view tree again. Each lookup is checked for
 * null and cast to its expected widget type, so a layout lacking an id or using another widget
 * fails when the holder is created.
 */
package faq;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import res.Ids;

public final class FaqViewHolder extends RecyclerView.ViewHolder {

    /**
     * The row's tappable area, typed as a plain View since the adapter only sets a click listener
     * on it.
     */
    private View container;

    private TextView midText;

    private ImageView startIcon;
    /**
     * Also acts as the row's open or closed state: the adapter treats empty text here as
     * collapsed.
     */
    private TextView contentText;
    private ImageView endIcon;

    public FaqViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        View findViewById = itemView.findViewById(Ids.view_item);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.view_item)");
        this.container = findViewById;
        View findViewById2 = itemView.findViewById(Ids.iv_start);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.iv_start)");
        this.startIcon = (ImageView) findViewById2;
        View findViewById3 = itemView.findViewById(Ids.tv_mid);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.tv_mid)");
        this.midText = (TextView) findViewById3;
        View findViewById4 = itemView.findViewById(Ids.iv_end);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.iv_end)");
        this.endIcon = (ImageView) findViewById4;
        View findViewById5 = itemView.findViewById(Ids.tv_content);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.tv_content)");
        this.contentText = (TextView) findViewById5;
    }

    public final View getContainer() {
        return this.container;
    }

    public final TextView getContentText() {
        return this.contentText;
    }

    public final ImageView getEndIcon() {
        return this.endIcon;
    }

    public final TextView getMidText() {
        return this.midText;
    }

    public final ImageView getStartIcon() {
        return this.startIcon;
    }
}
