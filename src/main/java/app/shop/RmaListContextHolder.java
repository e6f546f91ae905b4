/*
 * Wraps a Context in a public, mutable field.
 */
package app.shop;

import android.content.Context;

public final class RmaListContextHolder {
    public Context context;
    public RmaListContextHolder(Context context) {
        this.context = context;
    }
}
