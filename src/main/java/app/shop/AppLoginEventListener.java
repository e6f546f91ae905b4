/*
 * Reports login start and login success through FireBaseManager as a "login" event. Its bundle
 * carries the category Account, an action naming the stage, and the login type as label; the two
 * methods differ only in the action text.
 */
package app.shop;

import android.os.Bundle;

import com.android.vmalldata.firebase.manager.FireBaseManager;

final class AppLoginEventListener implements LoginEventListener {
    final AppInitializer appInitializer;

    AppLoginEventListener(AppInitializer appInitializer) {
        this.appInitializer = appInitializer;
    }

    @Override
    public final void onLoginStart(String loginType) {
        // The instance returned here is unused; logEvent is called statically.
        FireBaseManager.getInstance();
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Account");
        bundle.putString("eventAction", "Login start");
        bundle.putString("eventLabel", loginType);
        FireBaseManager.logEvent("login", bundle);
    }

    @Override
    public final void onLoginEvent(String loginType) {
        FireBaseManager.getInstance();
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Account");
        bundle.putString("eventAction", "Login success");
        bundle.putString("eventLabel", loginType);
        FireBaseManager.logEvent("login", bundle);
    }
}
