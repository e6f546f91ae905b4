package app.shop;

import android.app.Application;

/**
 * Installs the application as the process-wide context (AppContextHolder) as soon as its base
 * context is attached, before any provider or onCreate runs.
 */
public final class AppContextInstaller {
    private AppContextInstaller() {
    }

    public static void install(Application application) {
        AppContextHolder.appContext = application;
    }
}
