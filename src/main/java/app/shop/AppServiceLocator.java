package app.shop;

/**
 * Process-wide services set by AppContext: the login navigator the address pages use, the
 * account service the personal center uses, and the address service of checkout and returns.
 */
public final class AppServiceLocator {
    public LoginNavigator navigator;
    private final AccountService accountService = new AppAccountService();
    private final AddressService addressService = new AppAddressService();

    public AccountService getAccountService() {
        return accountService;
    }

    public AddressService getAddressService() {
        return addressService;
    }

    public static final class ServiceHolder {
        private static final AppServiceLocator INSTANCE = new AppServiceLocator();

        public static AppServiceLocator getInstance() {
            return INSTANCE;
        }
    }
}
