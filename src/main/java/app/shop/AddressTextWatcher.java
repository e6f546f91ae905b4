/*
 * Debounces keyword searches for a PlaceSearchView: every edit stores the text as the view's
 * keyword and reposts one shared SearchRunnable 300 ms later.
 */
package app.shop;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

final class AddressTextWatcher implements TextWatcher {
    final PlaceSearchView searchView;

    AddressTextWatcher(PlaceSearchView view) {
        this.searchView = view;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        this.searchView.keyword = editable.toString();
        PlaceSearchView placeSearchView = this.searchView;
        // The Handler and runnable are made on the first edit and then reused, so removeCallbacks
        // can cancel the search still pending from an earlier keystroke.
        if (placeSearchView.handler == null) {
            placeSearchView.handler = new Handler();
        }
        PlaceSearchView placeSearchView2 = this.searchView;
        if (placeSearchView2.searchRunnable == null) {
            placeSearchView2.searchRunnable = new SearchRunnable(placeSearchView2);
        }
        // Debounce: run the search 300 ms after the last edit
        PlaceSearchView placeSearchView3 = this.searchView;
        // For example, three characters typed 100 ms apart leave one search, run 300 ms after the
        // third.
        placeSearchView3.handler.removeCallbacks(placeSearchView3.searchRunnable);
        PlaceSearchView placeSearchView4 = this.searchView;
        placeSearchView4.handler.postDelayed(placeSearchView4.searchRunnable, 300);
    }
}
