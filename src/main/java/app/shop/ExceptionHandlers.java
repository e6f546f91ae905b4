package app.shop;

/**
 * Installs the process's uncaught-exception handler: the callback is told first, then the handler
 * that was there before takes the exception as usual.
 */
public final class ExceptionHandlers {
    private ExceptionHandlers() {
    }

    public static void setCallback(final ExceptionCallback callback) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable th) {
                callback.onUncaughtExceptionHappened(th);
                if (previous != null) {
                    previous.uncaughtException(thread, th);
                }
            }
        });
    }
}
