/*
 * At startup, calls x.Ext.init, stores the Application in a static field for global access, and
 * removes all WebView cookies.
 */
package app.shop;

import android.app.Application;
import android.webkit.CookieManager;

import org.xutils.x;

public class BaseApplication extends Application {
    /**
     * Null until onCreate runs.
     */
    protected static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        instance = this;
        CookieManager.getInstance().removeAllCookies(null);
    }

    public static BaseApplication getInstance() {
        return instance;
    }
}
