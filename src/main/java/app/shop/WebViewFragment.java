package app.shop;

import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.ixlavik.framework.base.BaseSafeWebView;
import com.jallevio.uikit.R;

/**
 * Refreshable WebView.
 */
public final class WebViewFragment extends Fragment implements Refreshable {

    /**
     * The Url.
     */
    public String url;

    /**
     * Loaded.
     */
    private boolean loaded = false;

    /**
     * The Web view.
     */
    private BaseSafeWebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated against the given container without attaching to it, and that
        // same view is returned.
        final View rootView = inflater.inflate(R.layout.uikit_webview_fragment, container, false);
        webView = rootView.findViewById(R.id.uikit_fragment_webview);
        // An empty WebChromeClient keeps the default behaviour for every page-level callback.
        webView.setWebChromeClient(new WebChromeClient() {
        });
        webView.setWebViewClient(new WebViewClient() { // 常用的WebView常见回调函数会用
            /**
             * 当接收到证书受信任错误时，建议停止加载证书
             * @param webView WebView
             * @param sslErrorHandler sslErrorHandler
             * @param sslError sslError
             */
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling means any certificate error stops the load. The page never proceeds
                // past an untrusted certificate.
                sslErrorHandler.cancel();
            }

            /**
             * 资源加载失败前回调该函数，版本AndroidM以上使用
             * @param webView WebView
             * @param resourceRequest WebResourceRequest
             * @param webResourceError WebResourceError
             */
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest resourceRequest, WebResourceError webResourceError) {
                // Both error callbacks only pass through to the default handling. No error page or
                // retry is shown here.
                super.onReceivedError(webView, resourceRequest, webResourceError);
            }

            /**
             * 接收到资源加载错误回调该函数
             * @param webView WebView
             * @param webResourceRequest WebResourceRequest
             * @param webResourceResponse webResourceResponse
             */
            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            }
        });

        return rootView;
    }

    @Override
    public void refresh() {
        // The URL is loaded only on the first refresh(). In SubTabFragment that call comes from
        // onVisibilityChanged, so a web tab loads only when first shown. The flag is set even when
        // the URL is empty, so a URL assigned after the first refresh is never loaded.
        if (!loaded) { // This part of code will only run once, for initializing WebView.
            loaded = true;
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        }
        // Every call scrolls to the top, including the first one.
        webView.scrollTo(0, 0); // Scroll to top.
    }
}
