/*
 * Declares one action, perform, that takes no arguments and returns nothing.
 */
package app.shop;

public interface Performable {
    /**
     * perform
     */
    void perform();
}
