package app.shop;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    SearchEditorActionListener(SearchResultActivity searchResultActivity) {
        activity = searchResultActivity;
    }

    final SearchResultActivity activity;

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // 3 is EditorInfo.IME_ACTION_SEARCH. Other actions return false so the default handling
        // still runs.
        if (i == 3) {
            activity.doSearch();
            return true;
        }
        return false;
    }
}
