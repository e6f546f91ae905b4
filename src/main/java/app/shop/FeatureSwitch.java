package app.shop;

/**
 * Tells whether a feature is on for a value; DisabledFeature answers no to every value.
 */
public abstract class FeatureSwitch {
    public abstract boolean isEnabled(int value);
}
