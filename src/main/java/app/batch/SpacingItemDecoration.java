/*
 * Adds vertical gaps to list rows: every row gets bottomSpacing below it, and only adapter
 * position 0 also gets topSpacing above it. For example, with 8 and 4 the first row sits 8 px down
 * and rows are 4 px apart.
 */
package app.batch;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int bottomSpacing;
    private final int topSpacing;

    public SpacingItemDecoration(int topSpacing, int bottomSpacing) {
        this.topSpacing = topSpacing;
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(rect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        // getChildAdapterPosition returns NO_POSITION (-1) for a view being removed, so such a
        // view gets no top gap.
        if (recyclerView.getChildAdapterPosition(view) == 0) {
            rect.top = this.topSpacing;
        }
        // Applied to the last row as well, so the list also ends with a gap.
        rect.bottom = this.bottomSpacing;
    }
}
