/*
 * Shows feedback reasons as toggleable rows. Tapping a row flips its item's selected flag,
 * restyles that row in place and notifies an optional listener. Selection is stored on the
 * FeedbackReasonItem objects in the list passed to the constructor, so getSelectedItems and the
 * caller read the same state that clicks change.
 */
package app.feedback;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.feedback.res.ColorIds;
import app.feedback.res.DrawableIds;
import app.feedback.res.LayoutIds;
import app.feedback.res.ViewIds;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class FeedbackReasonAdapter extends RecyclerView.Adapter<FeedbackReasonAdapter.ReasonViewHolder> {
    /**
     * The caller's list object itself, so rows toggled here change the items the caller holds.
     */
    private final ArrayList<FeedbackReasonItem> items;
    /**
     * May be null; clicks then only toggle and restyle.
     */
    private final OnReasonClickListener listener;

    public interface OnReasonClickListener {
        void onReasonSelected(FeedbackReasonItem reason);
    }

    public FeedbackReasonAdapter(ArrayList<FeedbackReasonItem> data, OnReasonClickListener listener) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.items = data;
        this.listener = listener;
    }

    public final class ReasonViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public ReasonViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            // The check below throws if the inflated row has no reason text view.
            View reasonView = view.findViewById(ViewIds.tv_reason);
            Intrinsics.checkNotNullExpressionValue(reasonView, "view.findViewById(R.id.tv_reason)");
            this.textView = (TextView) reasonView;
        }

        public final TextView getTextView() {
            return this.textView;
        }
    }

    /**
     * Builds a new list of the flagged items in adapter order; an empty result means nothing is
     * selected.
     */
    public final ArrayList<FeedbackReasonItem> getSelectedItems() {
        ArrayList<FeedbackReasonItem> selected = new ArrayList<>();
        for (FeedbackReasonItem item : this.items) {
            if (item.isSelected()) {
                selected.add(item);
            }
        }
        return selected;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(final ReasonViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        FeedbackReasonItem item = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "data[position]");
        final FeedbackReasonItem boundItem = item;
        holder.getTextView().setText(boundItem.getContent());
        // Style is taken from the item's flag on every bind, so a recycled holder does not keep
        // the previous row's colors.
        updateSelectionStyle(holder.getTextView(), boundItem.isSelected());
        View view = holder.itemView;
        // A new listener is attached on each bind, capturing the item and holder for this
        // position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                FeedbackReasonAdapter.onItemClick(boundItem, FeedbackReasonAdapter.this, holder, clickedView);
            }
        });
    }

    @Override
    public ReasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.reasonItem, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "from(parent.context)\n   …er_reason, parent, false)");
        return new ReasonViewHolder(itemView);
    }

    /**
     * Each branch sets both the background and the text color, so the two states never mix.
     */
    private final void updateSelectionStyle(TextView textView, boolean isSelected) {
        if (isSelected) {
            textView.setBackgroundResource(DrawableIds.reasonBackgroundSelected);
            textView.setTextColor(textView.getContext().getResources().getColor(ColorIds.reasonTextSelected));
        } else {
            textView.setBackgroundResource(DrawableIds.reasonBackgroundNormal);
            textView.setTextColor(textView.getContext().getResources().getColor(ColorIds.reasonTextNormal));
        }
    }

    private static final void onItemClick(FeedbackReasonItem feedbackReasonItem, FeedbackReasonAdapter adapter, ReasonViewHolder holder, View view) {
        Intrinsics.checkNotNullParameter(feedbackReasonItem, "$item");
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        // Flips the flag on the item itself and restyles only this holder; with no notify call,
        // other rows are untouched.
        feedbackReasonItem.setSelected(!feedbackReasonItem.isSelected());
        adapter.updateSelectionStyle(holder.getTextView(), feedbackReasonItem.isSelected());
        Log.e("yff", "onClickReason adapter reasonList =" + adapter.items);
        // The listener gets the item after its new state is set, so isSelected tells whether the
        // tap selected or cleared it.
        OnReasonClickListener onReasonClickListener = adapter.listener;
        if (onReasonClickListener != null) {
            onReasonClickListener.onReasonSelected(feedbackReasonItem);
        }
    }
}
