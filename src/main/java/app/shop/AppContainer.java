package app.shop;

/**
 * Holds the app-wide state objects that screens share.
 */
public final class AppContainer {
    private AppContainer() {
    }

    public static final class Holder {
        public static final AgreementStateStore agreementStore = new AgreementStateStore();

        private Holder() {
        }
    }
}
