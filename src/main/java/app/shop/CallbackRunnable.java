package app.shop;

/**
 * Runs a deferred callback on the product detail host.
 */
final class CallbackRunnable implements Runnable {
    private final ProductDetailActivity2 host;

    public CallbackRunnable(ProductDetailActivity2 host) {
        this.host = host;
    }

    /**
     * Opens the more menu on the held host each time it runs.
     */
    @Override
    public void run() {
        host.showMoreMenu();
    }
}
