/*
 * Forwards the keyboard's search key on the query field to the activity's search. Only
 * IME_ACTION_SEARCH is consumed, and returning true marks that action as handled.
 */
package app.shop;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    SearchEditorActionListener(SearchResultActivity searchResultActivity) {
        activity = searchResultActivity;
    }

    final SearchResultActivity activity;

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Actions other than search return false so the default handling still runs.
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            activity.doSearch();
            return true;
        }
        return false;
    }
}
