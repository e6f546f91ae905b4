package app.shop;

import android.content.Context;

/**
 * Holds a Context in a public mutable field and does nothing else.
 */
public final class ContextHolder4 {
    public Context context;
    public ContextHolder4(final Context context) {
        this.context = context;
    }
}
