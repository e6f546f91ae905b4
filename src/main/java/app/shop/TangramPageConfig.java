/*
 * Configures a Tangram-based UI page. It registers three card layouts and three cell views under
 * type names so the engine can build them from page data, and reports each page load with the page
 * ID and type. It also refreshes the page when the tab becomes visible.
 */
package app.shop;

import com.android.vmalldata.bean.report.ReportMoudleBean;
import com.huawei.jallevio.data.bean.uikit.PageInfo;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.jallevio.uikit.manager.DapMoudleReportManager;
import com.jallevio.uikit.view.ContentHView;
import com.jallevio.uikit.view.ContentView;
import com.jallevio.uikit.view.StaggeredContentView;

public class TangramPageConfig extends BaseUiFragment {
    @Override
    public final void registerCards(TangramBuilder.InnerBuilder innerBuilder) {
        // These string keys are the type names that page data must use to select each card or cell
        // class.
        innerBuilder.registerCard("OneColumnLayout", Type1Card.class);
        innerBuilder.registerCard("TwoColumnLayout", Type2Card.class);
        innerBuilder.registerCard("StaggeredLayout", StaggeredLayoutCard.class);
        // All three cells share BaseCell as their model and differ only in their view class.
        innerBuilder.registerCell("contentView", BaseCell.class, ContentView.class);
        innerBuilder.registerCell("contentHView", BaseCell.class, ContentHView.class);
        innerBuilder.registerCell("StaggeredContentView", BaseCell.class, StaggeredContentView.class);
    }

    @Override
    public final void reportPageView(PageInfo pageInfo) {
        // The superclass report runs first; the module load report with this page's ID and type
        // follows it.
        super.reportPageView(pageInfo);
        ReportMoudleBean reportMoudleBean = new ReportMoudleBean();
        reportMoudleBean.setPageId(this.pageId);
        reportMoudleBean.setPageType(this.pageType);
        DapMoudleReportManager.getInstance();
        DapMoudleReportManager.reportPageLoad(getContext(), "110000003", reportMoudleBean);
    }

    @Override
    public final void onEngineReady(TangramEngine tangramEngine) {
    }

    /**
     * A reselect of the discovery tab (the home screen calls it): its page goes back to the top.
     */
    public final void setTabVisible(boolean visible) {
        // Hiding the tab does nothing; only a true value triggers refresh().
        if (visible) {
            refresh();
        }
    }
}
