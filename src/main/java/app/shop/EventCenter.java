package app.shop;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.vmalldata.bean.LoginEvent;
import com.android.vmalldata.constant.LoginConstants;
import com.dorbebex.global.common.entities.FailtoConnectNetworkEvent;
import com.dorbebex.global.common.entities.ServerResponseErrorEvent;
import com.jallevio.login.LoginManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listener types that forward web and login events from the bus to the screen that made them.
 * A screen registers its listener on the bus from Holder (or EventCenterHolder) and unregisters
 * it when it goes away.
 */
public final class EventCenter {
    private EventCenter() {
    }

    /**
     * Hands out the app's event bus (greenrobot EventBus).
     */
    public static class Holder {
        public static EventBus getInstance() {
            return EventBus.getDefault();
        }
    }

    public static final class EventCenterHolder extends Holder {
    }

    /**
     * What a web screen hears; each screen overrides the events it shows.
     */
    public interface EventListener {
        default void onNetworkError() {
        }

        default void onSystemBusy() {
        }

        default void setPullRefreshEnabled(boolean enabled) {
        }
    }

    /**
     * A page that reloads itself once a login has reached the server.
     */
    public interface PageCallback {
        void reloadPage2();
    }

    /**
     * Errors of pages shown in the given context only (any context when null).
     */
    static boolean isOwnPage(Context context, android.webkit.WebView webView) {
        return context == null || (webView != null && webView.getContext() == context);
    }

    /**
     * A page's request to sign in (WebJsInterface.login): native sign-in from the page's activity;
     * the page asked for (or else the page itself) opens once signed in.
     */
    static void startLogin(WebJsInterface.LoginRequest request) {
        Context context = request.webView.getContext();
        if (!(context instanceof Activity)) {
            return;
        }
        String nextUrl = TextUtils.isEmpty(request.nextUrl) ? request.webView.getUrl() : request.nextUrl;
        if (!TextUtils.isEmpty(nextUrl)) {
            LoginManager.instance.loginSource = nextUrl;
        }
        LoginManager.getInstance().startNativeLogin((Activity) context, "");
    }

    /**
     * Forwards the web clients' load errors: offline to onNetworkError, failed while online to
     * onSystemBusy; and the page's own requests (WebJsInterface): pull-to-refresh on or off, sign
     * in.
     */
    public static class ConnectionListener {
        private final EventListener listener;
        private final Context context;

        public ConnectionListener(EventListener listener, Context context) {
            this.listener = listener;
            this.context = context;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(FailtoConnectNetworkEvent event) {
            if (isOwnPage(context, event.getWebView())) {
                listener.onNetworkError();
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(ServerResponseErrorEvent event) {
            if (isOwnPage(context, event.getWebView())) {
                listener.onSystemBusy();
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(WebJsInterface.RefreshRequest request) {
            if (isOwnPage(context, request.webView)) {
                listener.setPullRefreshEnabled(request.enabled);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(WebJsInterface.LoginRequest request) {
            if (isOwnPage(context, request.webView)) {
                startLogin(request);
            }
        }
    }

    /**
     * The web home's listener: the same load errors as ConnectionListener, for its context.
     */
    public static final class Subscriber extends ConnectionListener {
        public Subscriber(Context context, EventListener listener) {
            super(listener, context);
        }
    }

    /**
     * Reloads the page when a login reaches the server.
     */
    public static final class PageListener {
        private final PageCallback callback;

        public PageListener(Context context, PageCallback callback) {
            this.callback = callback;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(LoginEvent event) {
            if (event.getEventCode() == LoginConstants.LOGIN_SERVER_SUCCESS) {
                callback.reloadPage2();
            }
        }
    }
}
