/*
 * Review view that hands itself to its presenter, then listens on the default EventBus for
 * write-review results until onComplete unregisters it.
 */
package app.shop;

import com.dorbebex.global.reviews.entities.WriteReviewSuccessEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class ReviewSuccessSubscriber implements ReviewContract.ReviewView {
    private ReviewContract.ReviewPresenter view;

    ReviewSuccessSubscriber(ReviewContract.ReviewPresenter presenter) {
        this.view = presenter;
        // The presenter receives this view before event registration begins.
        view.onResult(this);
        // register(this) here is paired with unregister(this) in onComplete.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WriteReviewSuccessEntity writeReviewSuccessEntity) {
        // Only successful results are logged; failed ones are ignored here.
        if (writeReviewSuccessEntity.isSuccess()) {
            AppLog.getInstance().info("AllReviewPresenter",
                    "writeReviewSuccess");
        }
    }

    @Override
    public final void onComplete() {
        EventBus.getDefault().unregister(this);
    }
}
