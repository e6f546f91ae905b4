package app.shop;

/**
 * Address lookup URLs for non-live builds, set by AppContext from R.string.search_address and
 * R.string.query_detail_address.
 */
public final class AddressStrings {
    public static String PLACE_SEARCH_URL;

    public static String PLACE_DETAIL_URL;

    private AddressStrings() {
    }
}
