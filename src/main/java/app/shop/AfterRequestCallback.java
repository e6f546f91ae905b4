package app.shop;

import android.content.Context;
import android.webkit.CookieManager;

import com.ixlavik.framework.utils.CookieShareManager;

import org.xutils.common.Callback;
import org.xutils.http.app.RequestInterceptListener;
import org.xutils.http.request.UriRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * Saves the cookies a reply sets: save2Sp gets them for the app's cookie store and, when
 * cookiePolicySet, save2Cookie gets them for the WebView's cookie jar of the site's wap host. Both
 * get only the "name=value" part of each Set-Cookie header.
 */
public abstract class AfterRequestCallback implements Callback.TypedCallback<String>, RequestInterceptListener {
    protected boolean cookiePolicySet;
    protected Context context;

    public AfterRequestCallback(boolean cookiePolicySet, Context context) {
        this.cookiePolicySet = cookiePolicySet;
        this.context = context;
    }

    public abstract void save2Sp(CookieShareManager instnace, String[] cookies);

    public abstract void save2Cookie(CookieManager instance, String[] cookies, String domain);

    /**
     * One property per cookie, its name being the whole "name=value" text.
     */
    public List<CookieProperty> getProperty(String[] cookies) {
        List<CookieProperty> list = new ArrayList<CookieProperty>();
        for (String cookie : cookies) {
            list.add(new CookieProperty(cookie));
        }
        return list;
    }

    /**
     * A reply of the xUtils requests.
     */
    @Override
    public void afterRequest(UriRequest request) {
        List<String> setCookies = null;
        Map<String, List<String>> headers = request.getResponseHeaders();
        if (headers != null) {
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
                    setCookies = header.getValue();
                }
            }
        }
        save(setCookies);
    }

    /**
     * A reply of the OkHttp requests.
     */
    public void afterRequest(Response response) {
        save(response.headers("Set-Cookie"));
    }

    private void save(List<String> setCookies) {
        if (setCookies == null || setCookies.isEmpty()) {
            return;
        }
        String[] cookies = new String[setCookies.size()];
        for (int i = 0; i < cookies.length; i++) {
            cookies[i] = setCookies.get(i).split(";")[0].trim();
        }
        CookieShareManager cookieShareManager = CookieShareManager.newInstance(context);
        save2Sp(cookieShareManager, cookies);
        if (cookiePolicySet) {
            save2Cookie(CookieManager.getInstance(), cookies, cookieShareManager.getString("WAP_CSRFTOKEN_HOST", ""));
        }
    }

    @Override
    public void beforeRequest(UriRequest request) {
    }

    @Override
    public Type getLoadType() {
        return String.class;
    }

    @Override
    public void onSuccess(String result) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }

    public static class CookieProperty {
        public String name;

        public CookieProperty(String name) {
            this.name = name;
        }
    }
}
