package app.shop;

import android.content.Context;

/**
 * Holds the given Context in a public field for as long as the holder is referenced.
 */
public final class ContextHolder7 {
    public Context context;
    public ContextHolder7(Context context) {
        this.context = context;
    }
}
