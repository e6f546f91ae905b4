/*
 * Treats each string result as a screen name and logs it as a screen view through FireBaseManager;
 * the getInstance result is discarded.
 */
package app.shop;

import com.android.vmalldata.firebase.manager.FireBaseManager;

final class AppResultCallback implements StringResultCallback {
    final AppInitializer appInitializer;

    AppResultCallback(AppInitializer appInitializer) {
        this.appInitializer = appInitializer;
    }

    @Override
    public final void onResult(String screenName) {
        FireBaseManager.getInstance();
        FireBaseManager.logScreenView(screenName);
    }
}
