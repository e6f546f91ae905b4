/*
 * Runs the debounced search for a PlaceSearchView. A keyword of five or more characters shows
 * progress and queries the data service through a one-shot callback that passes the reply to
 * onEvent and unregisters itself. A shorter keyword clears and hides the results.
 */
package app.shop;

import android.view.View;

import com.ixlavik.framework.entities.AddressSearchResp;

final class SearchRunnable implements Runnable {
    final PlaceSearchView searchView;

    SearchRunnable(PlaceSearchView view) {
        this.searchView = view;
    }

    @Override
    public final void run() {
        // For example, "abcd" (4 characters) only clears the panel, while "abcde" starts a search.
        if (this.searchView.keyword.length() >= 5) {
            this.searchView.progressBar.setVisibility(View.VISIBLE);
            AddressCallback<AddressSearchResp> callback = new AddressCallback<AddressSearchResp>() {
                @Override
                public final void onResult(AddressSearchResp resp) {
                    searchView.onEvent(resp);
                    AddressFormManager addressFormManager = searchView.parentPage;
                    if (addressFormManager.dataService != null) {
                        addressFormManager.dataService.removeSearchByKeyWordCallback(this);
                    }
                }
            };
            AddressFormManager addressFormManager = this.searchView.parentPage;
            if (addressFormManager.dataService != null) {
                // The callback is registered before the query is sent, so it is in place when the
                // reply arrives.
                addressFormManager.dataService.addSearchByKeyWordCallback(callback);
            }
            AddressFormManager addressFormManager2 = this.searchView.parentPage;
            String str2 = this.searchView.keyword;
            if (addressFormManager2.dataService != null) {
                addressFormManager2.dataService.searchByKeyWord(str2);
            }
            return;
        }
        this.searchView.results.clear();
        this.searchView.adapter.notifyDataSetChanged();
        this.searchView.checkRelyInput();
    }
}
