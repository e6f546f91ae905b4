package app.shop;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixlavik.framework.router.model.VMPostcard;

/**
 * Opens app pages: by route path, or by an app link (scheme://host/route/path?query) whose path is
 * the route and whose query values reach the page as string extras.
 */
public final class RouterUtils {
    private RouterUtils() {
    }

    public static void navigate(Context context, String path) {
        RouteNavigator.navigate(context, new VMPostcard(path));
    }

    public static void startPage(Context context, String url) {
        AppLog.getInstance().info("VMRouter", "navigation uri:" + url);
        Uri uri = Uri.parse(url);
        Bundle extras = new Bundle();
        for (String name : uri.getQueryParameterNames()) {
            extras.putString(name, uri.getQueryParameter(name));
        }
        ARouter.getInstance().build(uri).with(extras).navigation(context);
    }
}
