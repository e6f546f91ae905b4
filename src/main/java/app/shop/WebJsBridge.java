package app.shop;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.android.vmalldata.view.SearchBar;
import com.ixlavik.framework.utils.SharedPerformanceManager;

/**
 * The web screens' page client: the screen's own URL interceptors are asked first, then
 * BaseWebViewClient's rules (offline, native product pages, the server's sign-in page); the
 * page's load steps are reported to the screen through WebViewCallback.
 */
public class WebJsBridge extends BaseWebViewClient {
    /**
     * Routes links of the site to native screens (home, product, category, cart, member pages).
     */
    public UrlInterceptListener interceptManager;

    /**
     * Routes sign-in, product and order links to native screens; asked only while
     * interceptEnabled is set.
     */
    public LoginInterceptListener jumpManager;

    public boolean interceptEnabled;

    /**
     * Set when the address page is opened again after a sign-in: once it has loaded, the history
     * before it is dropped, so back does not return to the page that asked for the sign-in.
     */
    public boolean addressPage;

    private final WebViewCallback callback;

    /**
     * Its back flag lets a back press reach the home page without being routed to the home tab.
     */
    private final SearchBar searchBar;

    public WebJsBridge(Context context, WebViewCallback callback) {
        this(context, callback, null);
    }

    public WebJsBridge(Context context, WebViewCallback callback, SearchBar searchBar) {
        super(context);
        this.callback = callback;
        this.searchBar = searchBar;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // In a WAP country product links also open the native product screen.
        boolean isWap = SharedPerformanceManager.newInstance().getBoolean("WAP_COUNTRY", false);
        if (interceptManager != null && interceptManager.interceptUrl(context, view, url, searchBar, isWap)) {
            return true;
        }
        if (interceptEnabled && jumpManager != null && jumpManager.interceptJump(context, view, url, searchBar)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (callback != null) {
            callback.onPageStarted(url);
        }
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
        if (callback != null) {
            callback.onPageCommitted(url);
            callback.onPageReady(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (addressPage) {
            addressPage = false;
            view.clearHistory();
        }
        if (callback != null) {
            callback.onPageFinished(url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (callback != null) {
            callback.onPageError(description);
        }
    }

    /**
     * The load steps of the page; a screen overrides the ones it shows.
     */
    public interface WebViewCallback {
        default void onPageStarted(String url) {
        }

        /**
         * The new page's content is about to be drawn.
         */
        default void onPageCommitted(String url) {
        }

        default void onPageReady(String url) {
        }

        default void onPageFinished(String url) {
        }

        default void onPageError(String message) {
        }
    }

    /**
     * True when the link was routed natively (or to the sign-in) and must not load.
     */
    public interface UrlInterceptListener {
        boolean interceptUrl(Context context, WebView webView, String url, SearchBar searchBar, boolean isWap);
    }

    public interface LoginInterceptListener {
        boolean interceptJump(Context context, WebView webView, String url, SearchBar searchBar);
    }
}
