/*
 * Reports whether an HTTP callback's owner is still usable by checking the callback's inner
 * object. An Activity must be neither destroyed nor finishing, and a Fragment neither removing nor
 * detached; any other object passes.
 */
package app.shop;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.huawei.jallevio.network.CallbackLifecycleHandler;
import com.huawei.jallevio.network.HttpCallback;

final class AppCallbackLifecycle implements CallbackLifecycleHandler {
    final AppInitializer appInitializer;

    AppCallbackLifecycle(AppInitializer appInitializer) {
        this.appInitializer = appInitializer;
    }

    @Override
    public final boolean validateLifecycle(HttpCallback httpCallback) {
        Object obj = httpCallback.getInnerCallback();
        if (obj instanceof Activity) {
            Activity act = (Activity) obj;
            return !act.isDestroyed() && !act.isFinishing();
        }
        if (obj instanceof Fragment) {
            Fragment frag = (Fragment) obj;
            return !frag.isRemoving() && !frag.isDetached();
        }
        // Null also lands here, because instanceof is false for null, so a callback without an
        // inner object is treated as valid.
        return true;
    }
}
