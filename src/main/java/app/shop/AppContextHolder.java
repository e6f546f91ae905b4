package app.shop;

import android.content.Context;

/**
 * 全局context
 */
public final class AppContextHolder {

    /**
     * app上下文
     */
    public static Context appContext;

}
