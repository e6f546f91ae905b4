/*
 * Registers itself with the given presenter at construction. For each shown country code, it turns
 * the presenter's loading indicator on exactly when that code is in selectedItems.
 */
package app.shop;

import java.util.HashSet;
import java.util.Set;

public final class SelectionTracker implements CountrySelectContract.CountrySelectCallback {
    public CountrySelectContract.CountrySelectPresenter view;
    public Set<String> selectedItems;

    public SelectionTracker(CountrySelectContract.CountrySelectPresenter view) {
        selectedItems = new HashSet<>();
        this.view = view;
        this.view.onResult(this);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void showCountry(String countryCode) {
        boolean isSelected = selectedItems.contains(countryCode);
        view.setLoadingShown(isSelected);
    }
}
