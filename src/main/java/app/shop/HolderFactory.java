/*
 * Holds a FragmentHostCallback, and the private constructor means instances come only from the
 * static of factory.
 */
package app.shop;

import androidx.fragment.app.FragmentHostCallback;

public class HolderFactory {
  final FragmentHostCallback<?> holder;

  public static HolderFactory of(FragmentHostCallback<?> holder) {
    return new HolderFactory(holder);
  }

  private HolderFactory(FragmentHostCallback<?> holder) {
    this.holder = holder;
  }
}
