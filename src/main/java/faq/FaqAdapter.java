/*
 * Shows a list of FAQ entries in a RecyclerView, each row with an icon, a title and content text
 * that opens or closes on tap. onCreateViewHolder inflates a row and FaqViewHolder caches its
 * views. onBindViewHolder fills them from the FaqItem at that position and, when content is shown,
 * runs it through formatText, which strips markup and adds highlight and link spans. Row taps
 * toggle the content and report position and new state to the optional Listener, while a tapped
 * link reports through onLinkClicked.
 */
package faq;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.log.Logger;

import res.Colors;
import res.Drawables;
import res.Layouts;

import java.util.ArrayList;
import java.util.List;

public final class FaqAdapter extends RecyclerView.Adapter<FaqViewHolder> {

    /**
     * Kept as passed in and read directly by getItemCount and every bind, so it must cover each
     * position the RecyclerView asks for.
     */
    private final List<FaqItem> items;

    /**
     * May be null; each callback site checks it before calling.
     */
    private final Listener listener;

    public interface Listener {
        void onExpandChanged(int position, boolean expanded);

        void onLinkClicked();

        /**
         * Gives an empty onLinkClicked body that implementers can delegate to when a link tap
         * needs no action.
         */
        public static final class DefaultImpls {
            public static void onLinkClicked(Listener listener) {
            }
        }
    }

    public FaqAdapter(List<FaqItem> items, Listener listener) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
        this.listener = listener;
    }

    // Highlights the marked bold ranges and turns the range between the %s markers into a link.
    private final SpannableString formatText(final Context context, CharSequence charSequence) {
        // Parallel lists: entry i of each holds the start and exclusive end of one highlighted
        // range in the marker-free text.
        ArrayList<Integer> boldStarts = new ArrayList<>();
        ArrayList<Integer> boldEnds = new ArrayList<>();
        int linkStart;
        int linkEnd;
        SpannableString spannableString;
        try {
            String it = charSequence.toString();
            int start = 0;
            int end = 0;
            // replace removes every occurrence, so one pass strips all bold tags and records only
            // the first pair. For example "a<b>bc</b>d" gives start 1, then "abc</b>d", end 3,
            // text "abcd" and the range [1,3) over "bc".
            while (StringsKt.contains(it, "<b>", false) && StringsKt.contains(it, "</b>", false)) {
                start = StringsKt.indexOf(it, "<b>", 0, false);
                it = StringsKt.replace(it, "<b>", "", false);
                end = StringsKt.indexOf(it, "</b>", 0, false);
                it = StringsKt.replace(it, "</b>", "", false);
                // A closing tag found before the opening one swaps the two indices through their
                // sum, so start ends up below end.
                if (start > end) {
                    int sum = start + end;
                    end = sum - end;
                    start = sum - end;
                }
                // A pair with either index at 0 is dropped, so a range cannot begin at the first
                // character.
                if (!(start == 0 || end == 0)) {
                    boldStarts.add(start);
                    boldEnds.add(end);
                }
            }
            // If no tags were found (both stay 0) or the last pair touched index 0, the bold lists
            // are discarded and dollar markers are parsed instead, on the already tag-stripped
            // text.
            if (start == 0 || end == 0) {
                boldStarts = new ArrayList<>();
                boldEnds = new ArrayList<>();
                while (StringsKt.contains(it, "$", false) && StringsKt.contains(it, "$$", false)) {
                    int markStart = StringsKt.indexOf(it, "$", 0, false);
                    // Only this pair's markers are removed, so the closing pair is still found and a
                    // later pair keeps its dollars for the next round.
                    it = StringsKt.replaceFirst(it, "$", "", false);
                    // For example "a$bc$$d" gives markStart 1, then "abc$$d", markEnd 3, text
                    // "abcd" and the range [1,3). Each round removes three dollars, so the loop
                    // ends.
                    int markEnd = StringsKt.indexOf(it, "$$", 0, false);
                    it = StringsKt.replaceFirst(it, "$$", "", false);
                    if (markStart > markEnd) {
                        int sum = markStart + markEnd;
                        markEnd = sum - markEnd;
                        markStart = sum - markEnd;
                    }
                    if (!(markStart == 0 || markEnd == 0)) {
                        boldStarts.add(markStart);
                        boldEnds.add(markEnd);
                    }
                }
            }
            linkStart = StringsKt.indexOf(it, "%s", 0, false);
            // The end marker is looked up before the markers are removed, less the length of the removed start marker.
            linkEnd = StringsKt.lastIndexOf(it, "%s", StringsKt.getLastIndex(it), false) - "%s".length();
            // For "see %shere%s." linkStart is 4, the last marker is at 10 and linkEnd is 8, so
            // the stripped "see here." links "here". With a single marker the end falls two below
            // the start and no link is added.
            spannableString = new SpannableString(StringsKt.replace(it, "%s", "", false));
            int count = boldStarts.size();
            // An out-of-range index makes setSpan throw, which lands in the catch below.
            for (int index = 0; index < count; index++) {
                // Colour and weight always cover the same range.
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, Colors.highlight)), boldStarts.get(index), boldEnds.get(index), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), boldStarts.get(index), boldEnds.get(index), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            // Any failure while parsing or highlighting drops all formatting and shows the
            // original text unchanged.
            Logger.log(Logger.instance, e, null, 1, null);
            return new SpannableString(charSequence);
        }
        // No marker, a single marker or an empty range leaves the text with highlights only.
        if (linkStart <= -1 || linkEnd <= -1 || linkStart >= linkEnd) {
            return spannableString;
        }
        try {
            // The span only receives taps because bind sets LinkMovementMethod on the content
            // view.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    FaqAdapter.Listener listener;
                    Intrinsics.checkNotNullParameter(widget, "widget");
                    listener = FaqAdapter.this.listener;
                    if (listener != null) {
                        listener.onLinkClicked();
                    }
                }
            }, linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, Colors.link)), linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        } catch (Exception e) {
            // If adding the link fails, the text keeps its highlights; only a failure while
            // logging falls back to the plain original.
            try {
                Logger.log(Logger.instance, e, null, 1, null);
                return spannableString;
            } catch (Exception e2) {
                Logger.log(Logger.instance, e2, null, 1, null);
                return new SpannableString(charSequence);
            }
        }
    }

    @Override
    public void onBindViewHolder(final FaqViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        try {
            holder.getStartIcon().setImageResource(this.items.get(position).getIconRes());
            holder.getMidText().setText(this.items.get(position).getTitle());
            // The item's expanded flag sets only the state of a freshly bound row; afterwards the
            // click handler toggles on whether the content text is empty and never changes the
            // flag.
            if (this.items.get(position).isExpanded()) {
                holder.getContentText().setMovementMethod(LinkMovementMethod.getInstance());
                TextView contentText = holder.getContentText();
                FaqAdapter faqAdapter = this;
                Context context = holder.getContentText().getContext();
                Intrinsics.checkNotNullExpressionValue(context, "holder.contentTV.context");
                contentText.setText(faqAdapter.formatText(context, this.items.get(position).getContent()));
                holder.getContentText().setVisibility(View.VISIBLE);
                holder.getEndIcon().setImageResource(Drawables.ic_expanded);
            } else {
                // Clearing the text matters because the click handler reads empty text as
                // collapsed; dropping the movement method stops link handling while hidden.
                holder.getContentText().setMovementMethod(null);
                holder.getContentText().setText("");
                holder.getContentText().setVisibility(View.GONE);
                holder.getEndIcon().setImageResource(Drawables.ic_collapsed);
            }
            // position is captured at bind time and is the value the listener receives on later
            // taps.
            holder.getContainer().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Empty content means collapsed, so this tap expands: format, show, set the
                    // icon and report true; otherwise collapse and report false.
                    if (TextUtils.isEmpty(holder.getContentText().getText())) {
                        holder.getContentText().setMovementMethod(LinkMovementMethod.getInstance());
                        TextView contentText2 = holder.getContentText();
                        FaqAdapter faqAdapter2 = FaqAdapter.this;
                        Context context2 = holder.getContentText().getContext();
                        Intrinsics.checkNotNullExpressionValue(context2, "holder.contentTV.context");
                        contentText2.setText(faqAdapter2.formatText(context2, FaqAdapter.this.items.get(position).getContent()));
                        holder.getContentText().setVisibility(View.VISIBLE);
                        holder.getEndIcon().setImageResource(Drawables.ic_expanded);
                        Listener listener = FaqAdapter.this.listener;
                        if (listener != null) {
                            listener.onExpandChanged(position, true);
                        }
                    } else {
                        holder.getContentText().setMovementMethod(null);
                        holder.getContentText().setText("");
                        holder.getContentText().setVisibility(View.GONE);
                        holder.getEndIcon().setImageResource(Drawables.ic_collapsed);
                        Listener listener2 = FaqAdapter.this.listener;
                        if (listener2 != null) {
                            listener2.onExpandChanged(position, false);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // A failed bind is logged and leaves the row partly filled instead of crashing the
            // list.
            Logger.log(Logger.instance, e, null, 1, null);
        }
    }

    @Override
    public FaqViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(Layouts.adapter_faq, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare\u2026apter_faq, parent, false)");
        return new FaqViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
