/*
 * Finishes the given BaseWebActivity2 when the search bar's close control is tapped.
 */
package app.shop;

import com.android.vmalldata.view.SearchBar;

final class CloseClickListener implements SearchBar.OnClickCloseListener {
    @Override
    public final void onCloseClick() {
        activity.finish();
    }

    private final BaseWebActivity2 activity;

    public CloseClickListener(BaseWebActivity2 activity) {
        this.activity = activity;
    }
}
