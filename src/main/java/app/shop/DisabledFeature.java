/*
 * A FeatureSwitch whose isEnabled returns false for every value passed to it.
 */
package app.shop;

public final class DisabledFeature extends FeatureSwitch {
  @Override
  public final boolean isEnabled(int value) {
    return false;
  }
}
