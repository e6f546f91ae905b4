/*
 * A SafeWebView subclass that, when built, binds the app's WebView clients, loads a list of
 * allowed URLs split on '|' from shared storage, and installs a load callback for rejected URLs.
 * That callback hands the rejected URL to an external app and then finishes the hosting Activity.
 * All three constructors run this same setup after their super call and differ only in which super
 * constructor they use. The loadUrl and postUrl overrides pass on only http and https URLs and
 * silently drop others, while loadUrlDirectly skips that check. The whitelist field is static, so
 * each new instance overwrites it for all instances.
 */
package com.ixlavik.framework.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.URLUtil;

import com.ixlavik.framework.utils.CookieShareManager;
import com.ixlavik.framework.utils.SafeUriUtils;
import com.huawei.secure.android.common.webview.SafeWebView;
import com.huawei.secure.android.common.webview.WebViewLoadCallBack;

import java.util.Map;

import app.shop.AppLog;
import app.shop.WebViewHelper;

public class BaseSafeWebView extends SafeWebView {

    /**
     * Passed to WebViewHelper; the anonymous callbacks capture the constructor parameter of the
     * same name, not this field.
     */
    private Context context;
    /**
     * Shared by every instance and reassigned by each constructor, so it holds the list read most
     * recently.
     */
    private static String[] whitelist = null;



    public BaseSafeWebView(Context context) {
        super(context);
        this.context = context;
        new WebViewHelper(this.context, this).bindClients();
        // Falls back to an empty string when nothing is stored. The pipe is escaped because a bare
        // | in the split regex means alternation; for example "a|b" splits into two entries.
        String whiteList = CookieShareManager.newInstance(context).getString("APP_WHITE_LIST", "");
        whitelist = whiteList.split("\\|");
        setWhitelist(whitelist);
        // Installed after the whitelist so that URLs the SafeWebView check rejects are opened
        // outside this view instead of inside it.
        setWebViewLoadCallBack(new WebViewLoadCallBack() {
            @Override
            public final void onCheckError(String url, ErrorCode errorCode) {
                // Only plain-HTTP and not-whitelisted rejections are handled; any other error code
                // leaves the view and its Activity alone.
                if (errorCode == ErrorCode.HTTP_URL
                        || errorCode == ErrorCode.URL_NOT_IN_WHITE_LIST) {
                    Uri uri = SafeUriUtils.parse(url);
                    // A URL with no parseable host can't be handed to another app, so the screen
                    // is closed without launching anything.
                    if (uri == null || TextUtils.isEmpty(SafeUriUtils.getHost(uri))) {
                        //uri不合法
                        if (context != null
                                && context instanceof Activity) {
                            Activity activity = (Activity) context;
                            activity.finish();
                        }
                        return;
                    }
                    try {
                        // ACTION_VIEW lets the system pick an outside handler, such as a browser
                        // for an https URL. If no app can handle it, startActivity throws and the
                        // failure is only logged.
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        AppLog.getInstance().error("BaseWebView", "exception");
                    } finally {
                        // The finally block closes the host Activity whether or not the launch
                        // worked. A non-Activity context is left open.
                        if (context != null
                                && context instanceof Activity) {
                            Activity activity = (Activity) context;
                            activity.finish();
                        }
                    }
                }
            }
        });
    }

    /**
     * Same setup as the one-argument constructor; the three constructors must be kept in step when
     * that setup changes.
     */
    public BaseSafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        new WebViewHelper(this.context, this).bindClients();
        String whiteList = CookieShareManager.newInstance(context).getString("APP_WHITE_LIST", "");
        whitelist = whiteList.split("\\|");
        setWhitelist(whitelist);
        setWebViewLoadCallBack(new WebViewLoadCallBack() {
            @Override
            public final void onCheckError(String url, ErrorCode errorCode) {
                if (errorCode == ErrorCode.HTTP_URL
                        || errorCode == ErrorCode.URL_NOT_IN_WHITE_LIST) {
                    Uri uri = SafeUriUtils.parse(url);
                    if (uri == null || TextUtils.isEmpty(SafeUriUtils.getHost(uri))) {
                        //uri不合法
                        if (context != null
                                && context instanceof Activity) {
                            Activity activity = (Activity) context;
                            activity.finish();
                        }
                        return;
                    }
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        AppLog.getInstance().error("BaseWebView", "exception");
                    } finally {
                        if (context != null
                                && context instanceof Activity) {
                            Activity activity = (Activity) context;
                            activity.finish();
                        }
                    }
                }
            }
        });
    }

    public BaseSafeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        new WebViewHelper(this.context, this).bindClients();
        String whiteList = CookieShareManager.newInstance(context).getString("APP_WHITE_LIST", "");
        whitelist = whiteList.split("\\|");
        setWhitelist(whitelist);
        setWebViewLoadCallBack(new WebViewLoadCallBack() {
            @Override
            public final void onCheckError(String url, ErrorCode errorCode) {
                if (errorCode == ErrorCode.HTTP_URL
                        || errorCode == ErrorCode.URL_NOT_IN_WHITE_LIST) {
                    Uri uri = SafeUriUtils.parse(url);
                    if (uri == null || TextUtils.isEmpty(SafeUriUtils.getHost(uri))) {
                        //uri不合法
                        if (context != null
                                && context instanceof Activity) {
                            Activity activity = (Activity) context;
                            activity.finish();
                        }
                        return;
                    }
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        AppLog.getInstance().error("BaseWebView", "exception");
                    } finally {
                        if (context != null
                                && context instanceof Activity) {
                            Activity activity = (Activity) context;
                            activity.finish();
                        }
                    }
                }
            }
        });
    }

    /**
     * Skips the scheme check, so it is the one way for callers to load non-network URLs.
     */
    public final void loadUrlDirectly(String url) {
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url) {
        if (URLUtil.isNetworkUrl(url)) {
            super.loadUrl(url);
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (URLUtil.isNetworkUrl(url)) {
            super.loadUrl(url, additionalHttpHeaders);
        }
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        // POST data is sent only to http or https URLs; others are ignored just as in loadUrl.
        if (URLUtil.isNetworkUrl(url)) {
            super.postUrl(url, postData);
        }
    }
}
