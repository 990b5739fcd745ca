/*
 * Lists search engines with an icon and a name and highlights the selected one. A tap stores the
 * engine as selected, reports it to the listener and rebinds every row so the highlight moves. The
 * first engine in the list starts out selected.
 */
package app.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.ItemCallback;
import actions.ResultActions.SearchEngine;
import app.scan.DrawableIds;
import app.scan.LayoutIds;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class SearchEngineAdapter extends RecyclerView.Adapter<SearchViewHolder> {
    private final Activity activity;
    private ArrayList<SearchEngine> dataArrayList;
    private ItemCallback<SearchEngine> listener;
    /**
     * Not null after construction; each row's engine is compared with it by identity when binding.
     */
    private SearchEngine selected;

    public SearchEngineAdapter(Activity activity, ArrayList<SearchEngine> dataArrayList, ItemCallback<SearchEngine> listener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(dataArrayList, "dataArrayList");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.activity = activity;
        this.dataArrayList = dataArrayList;
        this.listener = listener;
        // An empty list makes this throw, so callers must pass at least one engine.
        SearchEngine firstEngine = dataArrayList.get(0);
        Intrinsics.checkNotNullExpressionValue(firstEngine, "dataArrayList[0]");
        this.selected = firstEngine;
    }

    @Override
    public int getItemCount() {
        return this.dataArrayList.size();
    }

    public final ItemCallback<SearchEngine> getListener() {
        return this.listener;
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {
        int iconRes;
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Any failure while binding is printed and leaves the row partly bound.
        try {
            SearchEngine engine = this.dataArrayList.get(position);
            Intrinsics.checkNotNullExpressionValue(engine, "dataArrayList[position]");
            final SearchEngine boundEngine = engine;
            // Reset to the normal background first because a recycled holder may still carry the
            // selected background from an earlier row; the highlight is reapplied below only for
            // the selected engine.
            holder.itemView.setBackgroundResource(DrawableIds.searchItemBackground);
            // Any engine not listed here gets the generic search icon.
            switch (boundEngine) {
                case Naver:
                    iconRes = DrawableIds.iconNaver;
                    break;
                case Google:
                    iconRes = DrawableIds.iconGoogle;
                    break;
                case Yahoo:
                    iconRes = DrawableIds.iconYahoo;
                    break;
                case Bing:
                    iconRes = DrawableIds.iconBing;
                    break;
                case Duck:
                    iconRes = DrawableIds.iconDuck;
                    break;
                case Ecosia:
                    iconRes = DrawableIds.iconEcosia;
                    break;
                case Yandex:
                    iconRes = DrawableIds.iconYandex;
                    break;
                default:
                    iconRes = DrawableIds.iconDefaultSearch;
                    break;
            }
            ImageView icon = holder.getIcon();
            if (icon != null) {
                icon.setImageResource(iconRes);
            }
            TextView label = holder.getLabel();
            if (label != null) {
                // The label is the enum constant's declared name, for example Duck.
                label.setText(boundEngine.name());
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Selection is updated before the full rebind so that every row compares
                    // against the new engine; the listener is notified in between.
                    SearchEngineAdapter.this.setSelected(boundEngine);
                    SearchEngineAdapter.this.getListener().onItem(boundEngine);
                    SearchEngineAdapter.this.notifyDataSetChanged();
                }
            });
            if (this.selected == boundEngine) {
                holder.itemView.setBackgroundResource(DrawableIds.searchItemSelectedBackground);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflates with the activity rather than the parent's context; the parent supplies layout
        // params only and the view is not attached.
        View view = LayoutInflater.from(this.activity).inflate(LayoutIds.searchEngineItem, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(acti…ew_search, parent, false)");
        return new SearchViewHolder(view);
    }

    /**
     * The highlight changes only on the next bind; callers outside the click path must notify the
     * adapter themselves.
     */
    public final void setSelected(SearchEngine engine) {
        Intrinsics.checkNotNullParameter(engine, "<set-?>");
        this.selected = engine;
    }
}
