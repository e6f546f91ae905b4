package app.shop;

import com.huawei.jallevio.data.bean.uikit.BottomBarInfo;
import com.jallevio.uikit.utils.BottomBarUtils;

/**
 * Receives the bottom bar the home loads at start: the bar's items are built, then one tab page
 * per tab. With no bar at all the home shows its error view, whose retry starts over.
 */
class BottomBarLoadCallback implements LoadResultCallback<BottomBarInfo> {
    final JallevioWapActivity activity;

    BottomBarLoadCallback(JallevioWapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(BottomBarInfo result) {
        if (activity.isFinishing()) {
            return;
        }
        activity.bottomBarInfo = result;
        BottomBarUtils.parseTabInfos(result, activity, new BottomBarUtils.ParseAnimateCallBack() {
            @Override
            public void onFinish(BottomBarInfo barInfo) {
                BottomBarUtils.refreshNavigationBar(activity, barInfo, activity.bottomNav);
                activity.setupTabFragments(barInfo.getTabInfos());
            }

            @Override
            public void onItemDrawableFinish(BottomBarInfo barInfo) {
                BottomBarUtils.refreshNavigationBar(activity, barInfo, activity.bottomNav);
            }
        });
    }

    @Override
    public void onError(int errorCode, String message) {
        AppLog.getInstance().error("JallevioWapActivity", "loadBottomBar error " + errorCode);
        if (!activity.isFinishing()) {
            activity.errorHandler.showView();
        }
    }
}
