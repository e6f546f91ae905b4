/*
 * Routes WebView navigation for the shop's H5 pages and reports page and error state over
 * EventBus. shouldOverrideUrlLoading checks a fixed sequence: empty URL, no network,
 * product-detail URL, interceptor flags, then app login URL. Any match cancels the WebView load. A
 * product-detail URL instead opens the native product screen with parameters taken from its query
 * string. The optional UrlInterceptor also decides whether onPageStarted reaches the superclass.
 * onPageFinished and onReceivedError post events that the hosting activity subscribes to.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.vmalldata.utils.FilterUtil;
import com.android.vmalldata.utils.JumpActivityUtils;
import com.android.vmalldata.utils.UIUtils;
import com.dorbebex.global.common.entities.BasePageEvent;
import com.dorbebex.global.common.entities.FailtoConnectNetworkEvent;
import com.dorbebex.global.common.entities.ServerResponseErrorEvent;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SafeUriUtils;
import com.ixlavik.framework.utils.StringSplitUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 封装WebViewClient的统一逻辑，如特殊URL的拦截、URL跳转控制等。
 */
public class BaseWebViewClient extends WebViewClient {

    /**
     * Category from FilterUtil.showInWhichActivity for the most recent URL checked in
     * shouldOverrideUrlLoading; protected so subclasses can read it afterwards.
     */
    protected int urlType;
    protected Context context;
    private UrlInterceptor interceptor;

    public BaseWebViewClient(Context context) {
        this.context = context;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // With no interceptor attached the start callback always passes through.
        if (interceptor == null || !interceptor.isPageStartBlocked()) {
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true means the WebView does not load the URL, so an empty URL is dropped.
        if (BaseUtils.isEmpty(url)) {
            return true;
        }

        // While offline the load is cancelled and subscribers get a network-failure event for this
        // view.
        if (!BaseUtils.isConnectionAvailable(context)) {
            FailtoConnectNetworkEvent event = new FailtoConnectNetworkEvent(view);
            EventBus.getDefault().post(event);
            return true;
        }

        // 是否拦截跳转非h5的页面
        urlType = FilterUtil.showInWhichActivity(url);
        final boolean urlNativeTarget = urlType == FilterUtil.PRODUCT;
        if (urlNativeTarget) {// 非h5的商详页面，终止当前H5页和跳转到商详页面.
            // 减少快速点击的重复
            if (UIUtils.isFastClick(3000) || BaseUtils.isEmpty(url) || context == null) {
                return true;
            }
            try {
                // The query is decoded and then split on & and =, so "prdId=12&x=a" becomes the
                // map {prdId=12, x=a}. Pairs missing a key or value are skipped.
                String query = SafeUriUtils.parse(url).getQuery();
                query = URLDecoder.decode(query, "utf-8");
                Map<String, String> map = new HashMap<String, String>();
                String[] pairs = query.split("&");
                for (String item : pairs) {
                    String[] split = item.split("=");
                    if (StringSplitUtils.safeSplit(split, 1) != null && StringSplitUtils.safeSplit(split, 0) != null) {
                        map.put(StringSplitUtils.safeSplit(split, 0), StringSplitUtils.safeSplit(split, 1));
                    }
                }
                JumpActivityUtils.startActivityByPrdId(context, map);
            } catch (Exception e) {
                AppLog.getInstance().error("BaseWebViewClient", "exception");
            }

            // A product URL never loads in the WebView, whether or not the native screen opened.
            return true;
        }

        // 是否拦截特殊页面
        if (interceptor != null && interceptor.isSpecialPage()) {
            return true;
        }

        // 是否在进行定向页面跳转
        if (interceptor != null && (interceptor.isRedirecting() || interceptor.isLoginPage())) {
            return true;
        }

        // 是否返回动作被拦截，是则URL跳转终止
        if (interceptor != null && interceptor.isBackIntercepted()) {
            return true;
        }

        // 是否为原生页面
        if (interceptor != null && interceptor.isNativePage()) {
            return true;
        }

        // A URL cancels here only if it is in the LOGIN category, contains "account/applogin" and
        // passes FilterUtil.isLoginWith.
        final boolean urlLoginTarget = (urlType == FilterUtil.LOGIN) & url.contains
                ("account/applogin") & FilterUtil.isLoginWith(url);
        // 是否为登录界面
        if (urlLoginTarget) {
            return true;
        }


        // 不需要终止的照常加载
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Event type 2 is handled by ShopDcActivity.onEvent, which hides its progress bar.
        BasePageEvent event = new BasePageEvent(2);
        event.setCurrentURL(url);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every SSL error cancels the load, whatever the error type.
        handler.cancel();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The network state picks the event: a server-response error when online, a connection
        // failure when offline.
        if (BaseUtils.isConnectionAvailable(context)) {
            ServerResponseErrorEvent event = new ServerResponseErrorEvent(view);
            EventBus.getDefault().post(event);

        } else {
            FailtoConnectNetworkEvent event = new FailtoConnectNetworkEvent(view);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Supplies the flags that shouldOverrideUrlLoading and onPageStarted consult. Each method is
     * queried at call time, so the answers can change between navigations.
     */
    public interface UrlInterceptor {

        boolean isPageStartBlocked();

        boolean isLoginPage();

        boolean isNativePage();

        boolean isRedirecting();

        boolean isSpecialPage();

        boolean isBackIntercepted();
    }
}
