package app.shop;

/**
 * A one-method callback through which the address form's data service (IAddressSearcher) hands a
 * reply to the form item that asked for it: region children, zip code and keyword search results
 * and place details.
 */
public interface AddressCallback<T> {
    void onResult(T result);
}
