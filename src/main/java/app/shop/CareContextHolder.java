package app.shop;

import android.content.Context;

/**
 * The care screen's holder: its context and the presenter whose requests it sends.
 */
public final class CareContextHolder {
    public Context context;
    private CouponPresenter dataManager;

    public CareContextHolder(Context context, CouponPresenter dataManager) {
        this.context = context;
        this.dataManager = dataManager;
    }
}
