/*
 * Holds one eagerly created AppInitializer in SingletonHolder, returned by getInstance, together
 * with a package-visible application field.
 */
package app.shop;

import android.app.Application;

public final class AppInitializer {
    Application application;

    public static final class SingletonHolder {
        private static AppInitializer INSTANCE = new AppInitializer();

        public static AppInitializer getInstance() {
            return INSTANCE;
        }
    }
}
