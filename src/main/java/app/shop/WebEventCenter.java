package app.shop;

import android.content.Context;

import com.android.vmalldata.bean.LoginEvent;
import com.android.vmalldata.constant.LoginConstants;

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
     * ("login", "logout") for the page.
     */
    public interface PageEventListener {
        void updateTitle(String title);

        void setRefreshEnabled(boolean enabled);

        void onEventReceived(String event);
    }

    /**
     * Tells the page "login" once a login has reached the server.
     */
    public static final class LoginEventListener {
        private final PageEventListener listener;

        public LoginEventListener(Context context, PageEventListener listener) {
            this.listener = listener;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(LoginEvent event) {
            if (event.getEventCode() == LoginConstants.LOGIN_SERVER_SUCCESS) {
                listener.onEventReceived("login");
            }
        }
    }

    /**
     * Tells the page "logout" once the account has logged out.
     */
    public static final class LogoutEventListener {
        private final PageEventListener listener;

        public LogoutEventListener(Context context, PageEventListener listener) {
            this.listener = listener;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(LoginEvent event) {
            if (event.getEventCode() == LoginConstants.LOGOUT_SUCCESS) {
                listener.onEventReceived("logout");
            }
        }
    }
}
