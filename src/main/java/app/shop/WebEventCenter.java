package app.shop;

import android.content.Context;

import com.android.vmalldata.bean.LoginEvent;
import com.android.vmalldata.constant.LoginConstants;
import com.dorbebex.global.common.entities.FailtoConnectNetworkEvent;
import com.dorbebex.global.common.entities.ServerResponseErrorEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The web screens' side of EventCenter: what a web activity hears about its page, and the
 * listeners that forward login and logout results from the bus to it.
 */
public final class WebEventCenter {
    private WebEventCenter() {
    }

    public static final class EventCenterHolder extends EventCenter.Holder {
    }

    /**
     * Load errors of the page: failed while online, and offline.
     */
    public interface ConnectionListener {
        void onServerError();

        void showLoadError();
    }

    /**
     * What the page asks of its screen: a title, pull-to-refresh on or off, and named events
     * ("login", "logout") for the page; and how its load failed.
     */
    public interface PageEventListener extends ConnectionListener {
        void updateTitle(String title);

        void setRefreshEnabled(boolean enabled);

        void onEventReceived(String event);
    }

    /**
     * Tells the page "login" once a login has reached the server; carries out the page's own
     * requests (WebJsInterface) of its screen: pull-to-refresh on or off, sign in.
     */
    public static final class LoginEventListener {
        private final PageEventListener listener;
        private final Context context;

        public LoginEventListener(Context context, PageEventListener listener) {
            this.listener = listener;
            this.context = context;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(WebJsInterface.RefreshRequest request) {
            if (EventCenter.isOwnPage(context, request.webView)) {
                listener.setRefreshEnabled(request.enabled);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(WebJsInterface.LoginRequest request) {
            if (EventCenter.isOwnPage(context, request.webView)) {
                EventCenter.startLogin(request);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(LoginEvent event) {
            if (event.getEventCode() == LoginConstants.LOGIN_SERVER_SUCCESS) {
                listener.onEventReceived("login");
            }
        }
    }

    /**
     * Tells the page "logout" once the account has logged out; shows the screen's error view
     * when its page fails to load: offline (showLoadError) or failed while online (onServerError).
     */
    public static final class LogoutEventListener {
        private final PageEventListener listener;
        private final Context context;

        public LogoutEventListener(Context context, PageEventListener listener) {
            this.listener = listener;
            this.context = context;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(FailtoConnectNetworkEvent event) {
            if (EventCenter.isOwnPage(context, event.getWebView())) {
                listener.showLoadError();
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(ServerResponseErrorEvent event) {
            if (EventCenter.isOwnPage(context, event.getWebView())) {
                listener.onServerError();
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(LoginEvent event) {
            if (event.getEventCode() == LoginConstants.LOGOUT_SUCCESS) {
                listener.onEventReceived("logout");
            }
        }
    }
}
