/*
 * Backs a RecyclerView of calling codes that the user filters by typing. nameOf and codeOf split
 * each row string at its last underscore, so a name may itself contain underscores. Filtering runs
 * over the full list, and its result replaces the shown list that getItemCount and
 * onBindViewHolder read. A tap passes the row's code to OnCodeSelected.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.simple.app.qrcodeqr.barcode.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Country-code picker rows. Each row is "name_code"; a tap hands back the code, the part after
 * the last "_". The filter keeps the rows whose name or code contains the query, ignoring case.
 */
public final class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.RowHolder> implements Filterable {

    public interface OnCodeSelected {
        void onSelected(String code);
    }

    private final Context context;
    /**
     * The full list; every filter pass searches it, so clearing the query brings all rows back.
     */
    private final List<String> allRows;
    private final OnCodeSelected listener;
    /**
     * The rows shown now. This starts as the same list object as allRows and is later replaced,
     * never edited, by publishResults.
     */
    private List<String> rows;

    public SearchAdapter(Context context, List<String> rows, OnCodeSelected listener) {
        this.context = context;
        this.allRows = rows;
        this.rows = rows;
        this.listener = listener;
    }

    static String nameOf(String row) {
        int split = row.lastIndexOf('_');
        // Without an underscore the whole row is the name; "a_b_+1" gives the name "a_b".
        return split < 0 ? row : row.substring(0, split);
    }

    static String codeOf(String row) {
        // With no underscore, lastIndexOf returns -1, so the whole row becomes the code.
        return row.substring(row.lastIndexOf('_') + 1);
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.layout_adapter_phone_code, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        String row = rows.get(position);
        holder.name.setText(nameOf(row));
        holder.code.setText(codeOf(row));
        // The row is captured at bind time, so a recycled holder always reports the code of the
        // row it now shows.
        holder.itemView.setOnClickListener(v -> listener.onSelected(codeOf(row)));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null constraint counts as no query. An empty query is contained in every row,
                // so all rows are kept. Matching runs over the whole row, so typing digits also
                // matches the code.
                String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
                List<String> found = new ArrayList<>();
                for (String row : allRows) {
                    if (row.toLowerCase(Locale.ROOT).contains(query)) found.add(row);
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Swapping the list and notifying together keeps getItemCount in step with the
                // rows that get bound.
                rows = (List<String>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView code;

        RowHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_country_name);
            code = itemView.findViewById(R.id.tv_country_code);
        }
    }
}
