package app.shop;

import android.content.Context;

/**
 * Plain mutable holder for a Context.
 */
public final class ContextHolder {
    public Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
