package com.android.vmalldata.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.ixlavik.framework.utils.CookieShareManager;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import org.xutils.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import app.shop.SessionCookieUtils;

/**
 * Builds the server requests: the common parameters every call carries (portal, version, lang,
 * country), query strings, and the Cookie header with the session cookie.
 */
public class URLUtils {
    public static final String PORTAL = "6";

    public static final String VERSION = "71";

    /**
     * The chosen country (its BE code), "" before one is chosen.
     */
    public static String getCountry() {
        return SharedPerformanceManager.newInstance().getString("CURRENT_COUNTRY_CODE", "");
    }

    /**
     * The chosen site language, e.g. "en_GB", "" before one is chosen.
     */
    public static String getLanguageAndCountry() {
        return SharedPerformanceManager.newInstance().getString("CURRENT_LANG", "");
    }

    public static ArrayMap<String, String> initRequestParams() {
        ArrayMap<String, String> params = new ArrayMap<String, String>();
        params.put("portal", PORTAL);
        params.put("version", VERSION);
        params.put("lang", getLanguageAndCountry());
        params.put("country", getCountry());
        return params;
    }

    /**
     * The common parameters plus the given ones; a given value wins over a common one.
     */
    public static ArrayMap<String, String> initRequestParams(Map<String, String> params) {
        ArrayMap<String, String> all = initRequestParams();
        if (params != null) {
            all.putAll(params);
        }
        return all;
    }

    /**
     * url with the parameters appended as an encoded query ("?" or "&" as the url needs); null
     * keys are skipped, null values sent empty.
     */
    public static String makeUrl(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(url == null ? "" : url);
        if (params == null || params.isEmpty()) {
            return sb.toString();
        }
        boolean hasQuery = sb.indexOf("?") >= 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() == null) {
                continue;
            }
            if (!hasQuery) {
                sb.append('?');
                hasQuery = true;
            } else if (sb.charAt(sb.length() - 1) != '?' && sb.charAt(sb.length() - 1) != '&') {
                sb.append('&');
            }
            sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    public static String getMcpRequestUrl(String url) {
        return makeUrl(url, initRequestParams());
    }

    /**
     * A GET to url with the common parameters and the session cookie.
     */
    public static RequestParams getMcpRequest(String url) {
        RequestParams params = new RequestParams(url);
        for (Map.Entry<String, String> entry : initRequestParams().entrySet()) {
            params.addQueryStringParameter(entry.getKey(), entry.getValue());
        }
        initCookies(params);
        return params;
    }

    /**
     * A POST to url with the common parameters in its query and the session cookie; the caller
     * adds the body.
     */
    public static RequestParams getMcpPostRequest(String url) {
        RequestParams params = new RequestParams(getMcpRequestUrl(url));
        params.setMethod(org.xutils.http.HttpMethod.POST);
        initCookies(params);
        return params;
    }

    private static String cookies() {
        StringBuilder sb = new StringBuilder();
        String euid = SessionCookieUtils.getEuid();
        if (!TextUtils.isEmpty(euid)) {
            sb.append("euid=").append(euid);
        }
        String cartId = CookieShareManager.newInstance().getString("cartId", "");
        if (!TextUtils.isEmpty(cartId)) {
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append("cartId=").append(cartId);
        }
        return sb.toString();
    }

    private static String cookiesWithAreaLocal() {
        String cookies = cookies();
        String areaLocal = "country=" + getCountry() + "; lang=" + getLanguageAndCountry();
        return cookies.isEmpty() ? areaLocal : cookies + "; " + areaLocal;
    }

    private static void setCookieHeader(RequestParams params, String cookies) {
        if (params == null) {
            return;
        }
        params.setUseCookie(false);
        if (!TextUtils.isEmpty(cookies)) {
            params.setHeader("Cookie", cookies);
        }
    }

    /**
     * Sends the stored session cookies (euid, cartId) as the request's only cookies.
     */
    public static void initCookies(RequestParams params) {
        setCookieHeader(params, cookies());
    }

    /**
     * As initCookies, plus the chosen country and language.
     */
    public static void initCookiesWithAreaLocal(RequestParams params) {
        setCookieHeader(params, cookiesWithAreaLocal());
    }

    /**
     * Sign-in starts a new session: only the guest cart goes with it.
     */
    public static void initCookiesForMcpLogin(RequestParams params) {
        String cartId = CookieShareManager.newInstance().getString("cartId", "");
        setCookieHeader(params, TextUtils.isEmpty(cartId) ? "" : "cartId=" + cartId);
    }

    /**
     * The Cookie header of initCookiesWithAreaLocal, as a header map.
     */
    public static Map<String, String> getCookiesWithAreaLocal() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Cookie", cookiesWithAreaLocal());
        return headers;
    }

    /**
     * Reads "a=1&b=2" (or a url with such a query) into a map, decoding the values.
     */
    public static Map<String, String> getUrlParams(String param) {
        Map<String, String> map = new HashMap<String, String>();
        if (TextUtils.isEmpty(param)) {
            return map;
        }
        String query = param.contains("?") ? param.substring(param.indexOf('?') + 1) : param;
        for (String pair : query.split("&")) {
            if (TextUtils.isEmpty(pair)) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(decode(key), decode(value));
        }
        return map;
    }

    /**
     * The server's sign-in landing for a web page of the chosen site: after sign-in it goes on to
     * wapUrl/key. With needEncode the target is URL-encoded once more.
     */
    public static String getLocalLoginUrl(String key, boolean needEncode) {
        CookieShareManager manager = CookieShareManager.newInstance();
        String target = manager.getString("WAP_CSRFTOKEN_HOST", "") + "/" + key;
        return manager.getString("CSRFTOKEN_HOST", "") + "/mcp/account/applogin?url="
                + (needEncode ? encode(target) : target);
    }

    private static String encode(String value) {
        return value == null ? "" : Uri.encode(value);
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }
}
