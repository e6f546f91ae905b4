package app.shop;

import android.app.Activity;

/**
 * Starts the login flow from an activity (AppServiceLocator's navigator).
 */
public interface LoginNavigator {
    void navigateToLogin(Activity activity, String entryPoint);
}
