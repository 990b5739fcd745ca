/*
 * Forwards each text change in the country search box to the adapter's filter, so the list narrows
 * while the user types; the other two callbacks do nothing.
 */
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

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        adapter.getFilter().filter(s);
    }
}
