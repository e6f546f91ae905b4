/*
 * Keeps a Context in a public field that can be changed after construction.
 */
package app.shop;

import android.content.Context;

public final class PaymentContextHolder {
    public Context context;
    public PaymentContextHolder(final Context context) {
        this.context = context;
    }
}
