package creator;

import android.text.Editable;
import android.text.TextWatcher;

import adapter.SearchAdapter;

public final class SearchWatcher implements TextWatcher {
    final SearchAdapter adapter;

    SearchWatcher(SearchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Only non-empty queries reach the filter; an empty query leaves the adapter's current filter
     * result unchanged.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            adapter.getFilter().filter(s);
        }
    }
}
