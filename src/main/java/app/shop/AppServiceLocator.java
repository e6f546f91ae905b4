package app.shop;

/**
 * Process-wide services set by AppContext: the login navigator the address pages use.
 */
public final class AppServiceLocator {
    public LoginNavigator navigator;

    public static final class ServiceHolder {
        private static final AppServiceLocator INSTANCE = new AppServiceLocator();

        public static AppServiceLocator getInstance() {
            return INSTANCE;
        }
    }
}
