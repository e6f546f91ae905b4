/*
 * Supplies LoginManager's current uid as the token; the instance fetched first is discarded, and
 * the uid comes from a static call.
 */
package app.shop;

import com.jallevio.login.LoginManager;

final class AppTokenProvider implements TokenProvider {
    final AppInitializer appInitializer;

    AppTokenProvider(AppInitializer appInitializer) {
        this.appInitializer = appInitializer;
    }

    @Override
    public final String getToken() {
        LoginManager.getInstance();
        return LoginManager.getCurrentUid();
    }
}
