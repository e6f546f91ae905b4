package app.shop;

/**
 * The CPS (affiliate) values of the current launch: the cid and wi a deep link carried and the
 * country it named. IntentUtil sets them; the splash and the country picker clear them; cookies
 * and reports read them.
 */
public final class CpsTracker {
    private static String cid = "";
    private static String wi = "";
    private static String country = "";

    private CpsTracker() {
    }

    public static String getCpsId() {
        return cid;
    }

    public static void setCid(String value) {
        cid = value;
    }

    public static String getWi() {
        return wi;
    }

    public static void setWi(String value) {
        wi = value;
    }

    public static String getCountry() {
        return country;
    }

    public static void setCountry(String value) {
        country = value;
    }

    public static void clear() {
        cid = "";
        wi = "";
        country = "";
    }
}
