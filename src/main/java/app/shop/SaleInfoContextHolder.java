/*
 * Holds one Android Context in a public, mutable field.
 */
package app.shop;

import android.content.Context;

public final class SaleInfoContextHolder {
    public Context context;

    public SaleInfoContextHolder(Context context) {
        this.context = context;
    }
}
