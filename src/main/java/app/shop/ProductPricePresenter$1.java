package app.shop;

import android.view.View;

import com.dorbebex.global.utils.share.RawShareUtils;

final class ProductPricePresenter$1 implements View.OnClickListener {
    final ProductPricePresenter presenter;

    ProductPricePresenter$1(ProductPricePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        // A share failure is only logged, so the click never throws.
        try {
            RawShareUtils.rawShare(presenter.fragment.getActivity(), presenter.shareUrl, presenter.skuCode);
        } catch (Exception e) {
            AppLog.getInstance().error("BasicAndEvalCouponEvent", "rawShare exception");
        }
    }
}
