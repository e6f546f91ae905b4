/*
 * Reloads the page of the given BaseWebFragment through refreshPage when the search bar's update
 * control is tapped.
 */
package app.shop;

import com.android.vmalldata.view.SearchBar;

final class UpdateClickListener implements SearchBar.OnClickUpdateListener {

    private final BaseWebFragment fragment;

    public UpdateClickListener(BaseWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onUpdateClick() {
        this.fragment.refreshPage();
    }

}
