package app.shop;

/**
 * Holds the activity and the signed-in page address so the page can load it later.
 */
final class AddressRunnable implements Runnable {
  private final ProductDetailActivity2 outer;
  private final String key;
  
  public AddressRunnable(ProductDetailActivity2 activity, String key) {
    outer = activity;
    this.key = key;
  }
  
  @Override
  public final void run() {
    outer.loadUrl(key);
  }
}
