package app.shop;

/**
 * Holds the activity and key so runWithKey can run later.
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
    ProductDetailActivity2.runWithKey(outer, key);
  }
}
