package app.shop;

/**
 * Wraps exactly one Holder. It can only be built through of(), and the holder is never reassigned.
 */
public class HolderFactory {
  final Holder<?> holder;

  /**
   * A null holder is stored as given.
   */
  public static HolderFactory of(Holder<?> holder) {
    return new HolderFactory(holder);
  }

  private HolderFactory(Holder<?> holder) {
    this.holder = holder;
  }
}
