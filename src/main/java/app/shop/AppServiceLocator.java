package app.shop;

/**
 * Process-wide services set by AppContext: the login navigator the address pages use, and the
 * account service the personal center uses.
 */
public final class AppServiceLocator {
    public LoginNavigator navigator;
    private final AccountService accountService = new AppAccountService();

    public AccountService getAccountService() {
        return accountService;
    }

    public static final class ServiceHolder {
        private static final AppServiceLocator INSTANCE = new AppServiceLocator();

        public static AppServiceLocator getInstance() {
            return INSTANCE;
        }
    }
}
