/*
 * Pairs a callback that shows a country string with a presenter that toggles loading and empty
 * states.
 */
package app.shop;

public interface CountrySelectContract {

    interface CountrySelectCallback extends ActionCallback {

        void showCountry(String cacheCountry);

    }

    interface CountrySelectPresenter extends TypedResultCallback<CountrySelectCallback> {

        void setLoadingShown(boolean shown);

        void setEmptyShown(boolean shown);

    }
}
