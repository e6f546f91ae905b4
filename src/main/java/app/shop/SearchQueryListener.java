/*
 * Runs the activity's search when a query is submitted and consumes that event. Text changes
 * return false, so the search view handles them itself.
 */
package app.shop;

import androidx.appcompat.widget.SearchView;

final class SearchQueryListener implements SearchView.OnQueryTextListener {
    SearchQueryListener(SearchResultActivity searchResultActivity) {
        activity = searchResultActivity;
    }
    final SearchResultActivity activity;

    @Override
    public final boolean onQueryTextSubmit(String s) {
        activity.doSearch();
        return true;
    }

    @Override
    public final boolean onQueryTextChange(String s) {
        return false;
    }
}
