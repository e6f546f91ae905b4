package app.shop;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixlavik.framework.router.model.VMPostcard;

/**
 * Opens app pages: by route path, or by an app link (scheme://host/route/path?query) whose path is
 * the route.
 */
public final class RouterUtils {
    private RouterUtils() {
    }

    public static void navigate(Context context, String path) {
        RouteNavigator.navigate(context, new VMPostcard(path));
    }

    public static void startPage(Context context, String url) {
        AppLog.getInstance().info("VMRouter", "navigation uri:" + url);
        ARouter.getInstance().build(Uri.parse(url)).navigation(context);
    }
}
