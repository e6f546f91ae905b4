/*
 * A one-method contract for objects that free their resources when release() is called.
 */
package app.shop;

public interface Releasable {
    void release();
}
