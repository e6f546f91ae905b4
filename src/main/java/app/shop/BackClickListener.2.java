package app.shop;

import android.view.View;

final class BackClickListener implements View.OnClickListener
{
    final DiscountCouponActivity activity;
    
    BackClickListener(DiscountCouponActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        // Finishes without setting a result, so the caller gets RESULT_CANCELED.
        activity.finish();
    }
}
