package app.shop;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Makes sure the router is set up before a page is opened through a service: ARouter.init is
 * AppContext's, and a second call does nothing once it has run.
 */
public final class RouterBootstrap {
    private RouterBootstrap() {
    }

    public static final class Loader {
        private Loader() {
        }

        public static void ensureLoaded() {
            BaseApplication application = BaseApplication.getInstance();
            if (application != null) {
                ARouter.init(application);
            }
        }
    }
}
