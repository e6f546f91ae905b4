/*
 * Static helpers for the UI kit. They read an asset into a byte array, splice two JSON arrays into
 * one after dropping EmptyView placeholders from the first, check whether an end time has passed,
 * and turn a message or URL into navigation. overseaSysMsgJump picks a target from serviceType, a
 * parsed MsgExtendParam and msgType, then hands off to the jump2 methods. Each jump2 method builds
 * a VMPostcard for a route and launches it through JumpActivityUtils or RouteNavigator.
 * toLocalPageOrWebPage and startActivityByPrdUrl route by URL text, sending cart, points and
 * coupon paths to native pages and anything else to the web page. No state is kept between calls.
 */
package com.jallevio.uikit.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.android.vmalldata.bean.messageCenter.MsgExtendParam;
import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.JumpActivityUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.router.model.VMPostcard;
import com.ixlavik.framework.utils.SafeUriUtils;
import com.ixlavik.framework.utils.TimeUtil;
import com.huawei.jallevio.data.bean.uikit.MessageContent;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.shop.AppLog;
import app.shop.RouteNavigator;
import app.shop.RouterUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIKitUtils {
    private static final String TAG = "UIKitUtils";

    /**
     * Returns the asset's bytes, or null when the asset cannot be opened or read; I/O failures are
     * logged or swallowed, never thrown to the caller.
     */
    public static byte[] getAssertsFile(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();
        InputStream inputStream;
        try {
            inputStream = assetManager.open(fileName);
            if (inputStream == null) {
                return null;
            }
        } catch (IOException ioException) {
            AppLog.getInstance().error(TAG, "getAssertsFile " + "IOException");
            return null;
        }
        byte[] bytes;

        BufferedInputStream bufferedInputStream = null;
        try {
            bufferedInputStream = new BufferedInputStream(inputStream);
            // The buffer is sized from available() and filled by a single read call, so the
            // returned length is whatever available() reported at that moment.
            bytes = new byte[bufferedInputStream.available()];
            bufferedInputStream.read(bytes);
        } catch (IOException e) {
            return null;
        } finally {
            // Closing the buffered stream also closes the asset stream it wraps; a failing close
            // is ignored so the bytes already read are still returned.
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (Exception e) {
                    // 关闭失败时忽略
                }
            }
        }
        return bytes;
    }

    /**
     * 两个JSONArray合并成一个JSONArray
     *
     * @return 合并后的新JSONArray
     */
    public static JSONArray mergeJSONArray(JSONArray j1, JSONArray j2) {
        //先删除错误提示 空视图
        List<Integer> indexs = new ArrayList<Integer>();
        // EmptyView entries are removed from j1 itself, so the caller's first array is changed
        // even when the merge later returns null.
        for (int i = 0; i < j1.length(); i++) {
            JSONObject object = j1.optJSONObject(i);
            if (object != null) {
                String type = object.optString("type");
                if (type.equals("EmptyView")) {
                    indexs.add(i);
                }
            }
        }
        // 从后往前删除，避免下标偏移
        for (int i = indexs.size() - 1; i >= 0; i--) {
            int index = indexs.get(i);
            j1.remove(index);
        }
        // The merge is done on the serialized text: the closing bracket of s1 and the opening
        // bracket of s2 are cut and the rest joined. Example: [a,b] and [c] give "[a,b" + "," +
        // "c]", which parses as [a,b,c].
        String s1 = j1.toString();
        String s2 = j2.toString();
        if (s1.length() > 0 && s2.length() >= 2) {
            try {
                // The comma is left out when either array is empty, so [] and [c] give "[" + "c]"
                // = [c] instead of the unparsable [,c].
                String separator = (j1.length() == 0 || j2.length() == 0) ? "" : ",";
                return new JSONArray(s1.substring(0, s1.length() - 1) + separator + s2.substring(1));
            } catch (JSONException e) {
                AppLog.getInstance().error(TAG, "mergeJSONArray " + "JSONException");
                return null;
            }
        }
        // Null is returned when the length check fails, and also on a parse error above, so
        // callers must handle a null result.
        return null;
    }

    /**
     * Returns true only when endTime parses to a time strictly before now; an empty string, a time
     * at or after now, or a NumberFormatException from parsing all give false.
     */
    public static boolean isOverTime(String endTime) {
        if (TextUtils.isEmpty(endTime)) {
            return false;
        }
        try {
            long time = TimeUtil.string2Date(endTime).getTime();
            long now = System.currentTimeMillis();
            if (time < now) {
                return true;
            }
        } catch (NumberFormatException e) {
            String content = "NumberFormatException:" + e.getMessage();
            if (content == null) {
                content = "";
            }
            // The parse failure is only logged at info level, and the method falls through to
            // false.
            AppLog.getInstance().info("ActivityMsgNewDataLayout", content);
        }
        return false;
    }

    /**
     * Returns true when it started a navigation, so callers can skip their own fallback.
     * serviceType is tried first; the InteractiveMsg check runs only when serviceType is empty or
     * matched no case.
     */
    public static boolean overseaSysMsgJump(String ext,
                                            String serviceType, String msgType, Context context, String content) {
        if (!TextUtils.isEmpty(serviceType)) {
            MsgExtendParam msgExtendParam = null;
            try {
                // Gson returns null for a null or empty ext, and a syntax error is caught, so in
                // all these cases msgExtendParam stays null and the no-params branch runs.
                msgExtendParam = new Gson().fromJson(ext, MsgExtendParam.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error("UIKitUtils", "JsonSyntaxException");
            }
            if (msgExtendParam == null) {
                // 如果取不到扩展字段，根据消息类型判断跳转
                switch (serviceType) {
                    case "11":
                        jump2Coupons(context);
                        return true;
                    case "12":
                        jump2Coins(context);
                        return true;
                    default:
                        break;
                }
                AppLog.getInstance().error(TAG, "got extendParams error");
            } else {
                // With extension data, "1" opens product detail from prdId and skuCode, while "2"
                // and "3" open the order page from orderCode. Any other code, including "11" and
                // "12", only logs a warning and falls through.
                switch (serviceType) {
                    case "1":
                        jump2Prd(msgExtendParam.getPrdId(), msgExtendParam.getSkuCode(), context);
                        return true;
                    case "2":
                        jump2Track(msgExtendParam.getOrderCode(), context);
                        return true;
                    case "3":
                        jump2OrderDetail(msgExtendParam.getOrderCode(), context);
                        return true;
                    default:
                        break;
                }
                AppLog.Companion.warn(TAG, "got msg type error");
            }
        }
        // Example: an empty serviceType, msgType InteractiveMsg and non-empty content open the
        // reviews for the pid read from content, even when getPid yields an empty string.
        if (TextUtils.equals(msgType, "InteractiveMsg") && !TextUtils.isEmpty(content)) {
            jump2PrdReviews(getPid(content), context);
            return true;
        }
        return false;
    }

    /**
     * Reads msg.pid from the message content JSON. Returns an empty string when the JSON is
     * malformed, parses to null, or has no msg object.
     */
    public static String getPid(String content) {
        try {
            MessageContent messageContent = new Gson().fromJson(content, MessageContent.class);
            if (messageContent != null && messageContent.getMsg() != null) {
                return messageContent.getMsg().getPid();
            }
        } catch (JsonSyntaxException e) {
            String innerException = "JsonSyntaxException = " + e.toString();
            if (innerException == null) {
                innerException = "";
            }
            AppLog.getInstance().error(TAG, innerException);
        }
        return "";
    }

    public static void jump2Prd(String prdId, String skuCode, Context context) {
        VMPostcard vmPostcard = new VMPostcard("/page/productdetail");
        vmPostcard.bundle.putString("prdId", prdId);
        vmPostcard.bundle.putString("skuCode", skuCode);
        JumpActivityUtils.startActivityByIntent(context, vmPostcard);
    }

    /**
     * Shares the product-detail route with jump2Prd; the isShowMyReviews flag set to true is what
     * selects the reviews view, and no skuCode is passed.
     */
    public static void jump2PrdReviews(String prdId, Context context) {
        VMPostcard vmPostcard = new VMPostcard("/page/productdetail");
        vmPostcard.bundle.putString("prdId", prdId);
        vmPostcard.bundle.putBoolean("isShowMyReviews", true);
        JumpActivityUtils.startActivityByIntent(context, vmPostcard);
    }

    /**
     * Both order helpers build a personal-subpage postcard with mark order_detail and the order
     * code, launched through RouteNavigator rather than JumpActivityUtils.
     */
    public static void jump2Track(String oderCode, Context context) {
        VMPostcard vmPostcard = new VMPostcard("/page/personalsubpage");
        vmPostcard.bundle.putString("mark", "order_detail");
        vmPostcard.bundle.putString("order_code", oderCode);
        RouteNavigator.navigate(context, vmPostcard);
    }

    public static void jump2OrderDetail(String oderCode, Context context) {
        VMPostcard vmPostcard = new VMPostcard("/page/personalsubpage");
        vmPostcard.bundle.putString("mark", "order_detail");
        vmPostcard.bundle.putString("order_code", oderCode);
        RouteNavigator.navigate(context, vmPostcard);
    }

    /**
     * The personal subpage picks its content from the mark extra; points is passed here with no
     * other data.
     */
    public static void jump2Coins(Context context) {
        VMPostcard vmPostcard = new VMPostcard("/page/personalsubpage");
        vmPostcard.bundle.putString("mark", "points");
        RouteNavigator.navigate(context, vmPostcard);
    }

    /**
     * The coupon list route needs no extras, so the bare postcard is launched.
     */
    public static void jump2Coupons(Context context) {
        VMPostcard vmPostcard = new VMPostcard("/page/couponslist");
        JumpActivityUtils.startActivityByIntent(context, vmPostcard);
    }


    /**
     * Empty URLs do nothing; a URL containing /order/shoppingCart opens the native cart, and any
     * other goes to startActivityByPrdUrl.
     */
    public static void toLocalPageOrWebPage(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            if (CommonUtils.contains(url, "/order/shoppingCart")) {
                JumpActivityUtils.jump2Cart(context);
            } else {
                UIKitUtils.startActivityByPrdUrl(context, url, false, 0);
            }
        }
    }

    /**
     * Chooses a native page by URL path: a path containing member/point opens the points route and
     * member/coupon the coupon list. Any other URL opens as a web page, passed in a map under the
     * key url. Example: a path of /member/coupon/list goes to /page/couponslist.
     */
    public static void startActivityByPrdUrl(Context context, String url, boolean isRefresh, int mark) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            android.net.Uri uri = SafeUriUtils.parse(url);
            String path = uri.getPath();
            if (path.contains("member/point")) {
                RouterUtils.navigate(context, "/page/point");

            } else if (path.contains("member/coupon")) {
                RouterUtils.navigate(context, "/page/couponslist");
            } else {
                Map<String, String> mUrl = new HashMap<String, String>();
                mUrl.put("url", url);
                JumpActivityUtils.startWebPageWithUrl(context, false, mUrl);

            }
        } catch (Exception e) {
            // Any exception from parsing or navigation is logged and swallowed, so the call simply
            // opens nothing.
            AppLog.getInstance().info(TAG, "to live exception");
        }
    }
}
