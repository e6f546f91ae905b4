package app.shop;

import android.app.Activity;
import android.content.Context;

import com.jallevio.login.LoginManager;

/**
 * The engine's ActionHandler: a card action that needs a signed-in user (claiming or using a
 * coupon while logged out) starts the native login; the card, as the ActionParams, hears the
 * result.
 */
public final class RecommendServiceImpl implements ActionHandler {

    private static final RecommendServiceImpl INSTANCE = new RecommendServiceImpl();

    private RecommendServiceImpl() {
    }

    public static RecommendServiceImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void handle(Context context, String uri, ActionParams params) {
        if (context instanceof Activity) {
            LoginManager.getInstance().startNativeLoginWithCallback((Activity) context, "UIKit", params);
        }
    }
}
