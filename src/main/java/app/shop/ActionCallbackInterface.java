/*
 * Interface that adds no members of its own to ActionCallback.
 */
package app.shop;

public interface ActionCallbackInterface extends ActionCallback {
}
