package app.shop;

import android.content.Context;

/**
 * Holds one Context in a public, reassignable field.
 */
public final class ContextHolder3 {
    public Context context;

    public ContextHolder3(Context context) {
        this.context = context;
    }
}
