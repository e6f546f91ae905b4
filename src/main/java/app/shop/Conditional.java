/*
 * Single-method boolean test; implementations can be lambdas.
 */
package app.shop;

public interface Conditional {
    boolean test();
}
