/*
 * Routes a message link to a screen. Cart links open the cart. Links whose path holds member/point
 * or member/coupon open in-app pages. Any other link opens in a web page, passed under the "url"
 * key.
 */
package app.shop;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.JumpActivityUtils;
import com.ixlavik.framework.utils.SafeUriUtils;

import java.util.HashMap;
import java.util.Map;

public final class MessageLinkUtils {

    private static String TAG = "MessageUtils";

    public static void openLink(Context context, String link) {
        if (!TextUtils.isEmpty(link)) {
            // The cart check runs on the whole raw link before any parsing, so it takes priority
            // over the path checks below.
            if (CommonUtils.contains(link, "/order/shoppingCart")) {
                JumpActivityUtils.jump2Cart(context);
            } else if (!TextUtils.isEmpty(link)) {
                try {
                    Uri uri = SafeUriUtils.parse(link);
                    // A link with no path becomes "", so neither path check matches and the link
                    // goes to the web page.
                    String path = uri.getPath() == null ? "" : uri.getPath();
                    if (path.contains("member/point")) {
                        RouterUtils.navigate(context, "/page/point");
                    } else if (path.contains("member/coupon")) {
                        RouterUtils.navigate(context, "/page/couponslist");
                    } else {
                        // The web page receives the original, unparsed link string.
                        Map<String, String> webParams = new HashMap<>();
                        webParams.put("url", link);
                        JumpActivityUtils.startWebPageWithUrl(context, false, webParams);
                    }
                } catch (Exception e) {

                    AppLog.getInstance().info(TAG, "to live exception");
                }
            }
        }

    }
}
