/*
 * Forwards the search bar's update click to the owning BaseWebActivity2 by calling its reloadPage
 * method.
 */
package app.shop;

import com.android.vmalldata.view.SearchBar;

final class SearchBarBridge implements SearchBar.OnClickUpdateListener {
    private final BaseWebActivity2 owner;
    public SearchBarBridge(BaseWebActivity2 owner) { this.owner = owner; }

    @Override
    public final void onUpdateClick() {
        owner.reloadPage();
    }
}
