/*
 * Sends a click on the search bar's back icon to the activity's onBackPressed, so the icon and the
 * system back button act the same way.
 */
package app.shop;

import com.android.vmalldata.view.SearchBar;

final class BackPressListener implements SearchBar.OnClickBackIconListener {
    private final BaseWebActivity2 activity;

    public BackPressListener(BaseWebActivity2 baseWebActivity2) {
        this.activity = baseWebActivity2;
    }

    @Override
    public final void onBackClick() {
        this.activity.onBackPressed();
    }
}
