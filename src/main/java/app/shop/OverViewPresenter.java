/*
 * Loads a product's overview HTML into PrdOverviewFragment. loadOverview starts a
 * SkuPicDetailTask, and the result arrives later as a PrdOverviewEntity on EventBus, handled by
 * onEvent on the main thread. The constructor registers with EventBus and onComplete unregisters,
 * so events reach it only between those calls.
 */
package app.shop;

import android.text.TextUtils;
import android.view.View;

import com.dorbebex.global.product.entities.PrdOverviewEntity;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OverViewPresenter implements OverViewContract.Presenter {
    /**
     * view
     */
    private final PrdOverviewFragment view;

    /**
     * OverViewPresenter constructors
     *
     * @param view View
     */
    OverViewPresenter(OverViewContract.View view) {
        // Only a PrdOverviewFragment may be passed; any other View implementation fails this cast.
        this.view = (PrdOverviewFragment) view;
        this.view.presenter = this;
        AppLog.Companion.debug("OverViewPresenter", "got start");
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onComplete() {
        AppLog.Companion.debug("OverViewPresenter", "got end");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void loadOverview(String prdSkuCode) {
        HttpClient.execute(new SkuPicDetailTask(this.view.getContext(), prdSkuCode, "2"));
    }

    /**
     * on event
     *
     * @param event PrdOverviewEntity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PrdOverviewEntity event) {

        // Entities are broadcast, so only those stamped with this view context's hash code are
        // handled; with no context, all are ignored.
        if (this.view.getContext() == null || event.getActivityHashcode() != this.view
                .getContext().hashCode()) {
            return;
        }

        if (TextUtils.equals(event.getUseTag(), "1")) {
            return;
        }

        EventBus.getDefault().post(new OverviewReceivedEvent());
        String detail = event.getDetail();
        if (!TextUtils.isEmpty(detail)) {
            view.showStatus(0);
            String viewPort = "<meta name=\"viewport\" " +
                    "content=\"initial-scale=1.0,width=device-width," +
                    "minimum-scale=1.0, maximum-scale=1.0\" />";
            // Empty style attributes become a full-width, auto-height style, and the viewport tag
            // goes in front so the page fits the device width without zoom.
            detail = viewPort.concat(String.valueOf(detail.replace("style=\"\"",
                    "style=width:100%;height:auto;")));
            view.progressBar.setVisibility(View.GONE);
            // A stored style prefix, empty by default, is placed before everything else, including
            // the viewport tag.
            detail = SharedPerformanceManager.newInstance()
                    .getString("APP_DYNAMIC_STYLE_PATH", "") + detail;
            view.webView.loadDataWithBaseURL(null, detail,
                    "text/html", "utf-8", null);
        } else {
            view.showStatus(3);
        }
    }
}
