/*
 * Turns a VMPostcard into an ARouter postcard and launches it, returning a response whose request
 * id also travels to the target. It returns null for a null postcard.
 */
package app.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ixlavik.framework.router.model.VMPostcard;
import com.ixlavik.framework.router.model.VMRouteResponse;

public final class RouteNavigator {

    public static VMRouteResponse navigate(Context context, VMPostcard postcard) {
        VMRouteResponse vmRouteResponse = null;
        if (postcard == null) {
            return vmRouteResponse;
        }
        // A flags value of -1 means none. From a non-activity context, for example, -1 becomes
        // just FLAG_ACTIVITY_NEW_TASK.
        int flags = postcard.flags == -1 ? 0 : postcard.flags;
        Postcard postcardAR = null;
        // Starting an activity from a non-activity context needs a new task
        if (!(context instanceof Activity)) {
            flags |= Intent.FLAG_ACTIVITY_NEW_TASK;
        }
        vmRouteResponse = new VMRouteResponse((byte) 0);
        postcardAR = ARouter.getInstance().build(postcard.path);
        // The bundle must be non-null. It carries the same requestId that is returned, so the
        // caller and the target share one id.
        postcard.bundle.putString("SESSION_ID", vmRouteResponse.requestId);
        postcardAR.with(postcard.bundle);
        postcardAR.withFlags(flags);
        postcardAR.withTransition(postcard.enterAnim, postcard.exitAnim);
        String action = postcard.action;
        if (action != null) {
            postcardAR.withAction(action);
        }
        AppLog.getInstance().info("VMRouter", "navigation url:" + postcardAR.getPath());
        // The launch is made with request code -1 and no callback, and its return value is stored
        // as the result.
        vmRouteResponse.result = ARouter.getInstance().navigation(context, postcardAR, -1, null);
        return vmRouteResponse;
    }
}
