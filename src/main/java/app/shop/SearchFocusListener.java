/*
 * Shows the search button in place of the layout switch whenever the search field gains focus.
 * Losing focus changes nothing here.
 */
package app.shop;

import android.view.View;

final class SearchFocusListener implements View.OnFocusChangeListener {
    SearchFocusListener(SearchResultActivity searchResultActivity) {
        activity = searchResultActivity;
    }

    final SearchResultActivity activity;

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.toggleSearchIcon(true);
        }
    }
}
