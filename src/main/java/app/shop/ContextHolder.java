/*
 * Wraps one Android Context in a public, reassignable field so it travels as a single object.
 */
package app.shop;

import android.content.Context;

public final class ContextHolder {

    /** 上下文对象 */
    public Context context;

    /**
     * 上下文对象
     *
     * @param context 上下文
     */
    public ContextHolder(Context context) {
        this.context = context;
    }
}
