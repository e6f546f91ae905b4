/*
 * Holds the Android Context passed at construction in a public field.
 */
package app.shop;

import android.content.Context;

public final class CouponPresenter {
    public Context context;

    public CouponPresenter(Context context) {
        this.context = context;
    }
}
