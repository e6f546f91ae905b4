package app.shop;

/**
 * Told of exceptions the process hands to ExceptionHandlers.
 */
public interface ExceptionCallback {
    void onUncaughtExceptionHappened(Throwable th);

    void onBandageExceptionHappened(Throwable th);
}
