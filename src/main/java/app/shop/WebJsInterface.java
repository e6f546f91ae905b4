package app.shop;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.greenrobot.eventbus.EventBus;

/**
 * The object page scripts reach as window.jallevioAndroid. Script calls arrive on the WebView's
 * bridge thread, so each request goes on the event bus with its WebView; the listeners of the
 * screen showing that WebView (EventCenter, WebEventCenter) carry it out on the main thread.
 */
public class WebJsInterface {
    protected final WebView webView;

    public WebJsInterface(WebView webView) {
        this.webView = webView;
    }

    /**
     * The page turns pull-to-refresh off (for example while it scrolls a list of its own) or on.
     */
    @JavascriptInterface
    public void setPullRefreshEnabled(boolean enabled) {
        EventBus.getDefault().post(new RefreshRequest(webView, enabled));
    }

    /**
     * The page asks the user to sign in; nextUrl (may be empty) is opened once signed in.
     */
    @JavascriptInterface
    public void login(String nextUrl) {
        EventBus.getDefault().post(new LoginRequest(webView, nextUrl));
    }

    public static final class RefreshRequest {
        public final WebView webView;
        public final boolean enabled;

        public RefreshRequest(WebView webView, boolean enabled) {
            this.webView = webView;
            this.enabled = enabled;
        }
    }

    public static final class LoginRequest {
        public final WebView webView;
        public final String nextUrl;

        public LoginRequest(WebView webView, String nextUrl) {
            this.webView = webView;
            this.nextUrl = nextUrl;
        }
    }
}
