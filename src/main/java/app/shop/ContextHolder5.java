package app.shop;

import android.content.Context;

/**
 * Holds a context together with an owner, both stored exactly as given.
 */
public final class ContextHolder5 {
    public Context context;
    private ContextHolder6 owner;

    public ContextHolder5(Context context, ContextHolder6 owner) {
        this.context = context;
        this.owner = owner;
    }
}
