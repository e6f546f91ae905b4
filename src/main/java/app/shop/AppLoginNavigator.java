/*
 * Opens the native login flow for the given activity, passing the entry point string to
 * LoginManager.startNativeLogin unchanged.
 */
package app.shop;

import android.app.Activity;

import com.jallevio.login.LoginManager;

final class AppLoginNavigator implements LoginNavigator {
    final AppInitializer appInitializer;

    AppLoginNavigator(AppInitializer appInitializer) {
        this.appInitializer = appInitializer;
    }

    @Override
    public final void navigateToLogin(Activity activity, String entryPoint) {
        LoginManager.getInstance().startNativeLogin(activity, entryPoint);
    }
}
