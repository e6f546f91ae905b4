/*
 * Declares three argument-free lifecycle callbacks: start, stop and destroy.
 */
package app.shop;

public interface PageLifecycle {
    void onStart();

    void onStop();

    void onDestroy();

}
