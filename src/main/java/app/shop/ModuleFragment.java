/*
 * A Tangram-based page fragment that hands lifecycle and engine setup to BaseUiFragment and adds a
 * page-load report carrying the page id and type. It drops page-view and error callbacks once the
 * fragment is no longer alive, and it releases its listener when the view is destroyed.
 */
package app.shop;

import android.os.Bundle;

import com.android.vmalldata.bean.report.ReportMoudleBean;
import com.huawei.jallevio.data.bean.uikit.PageInfo;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.jallevio.uikit.manager.DapMoudleReportManager;

public final class ModuleFragment extends BaseUiFragment {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final void reportPageView(PageInfo pageInfo) {
        // Returning here also skips the superclass report, so nothing is reported after the
        // fragment is gone.
        if (!isFragmentAlive()) return;
        super.reportPageView(pageInfo);
        ReportMoudleBean reportMoudleBean = new ReportMoudleBean();
        reportMoudleBean.setPageId(pageId);
        reportMoudleBean.setPageType(pageType);
        DapMoudleReportManager.getInstance();
        // Sends the page-load event under a fixed event code, using this fragment's context.
        DapMoudleReportManager.reportPageLoad(this.getContext(), "110000001", reportMoudleBean);
    }

    @Override
    public final void onError(final int code, final String message) {
        // Errors that arrive after the fragment is gone are ignored.
        if (!isFragmentAlive()) return;
        super.onError(code, message);
    }

    @Override
    public final void registerCards(TangramBuilder.InnerBuilder builder) {
        super.registerCards(builder);
    }

    @Override
    public final void onEngineReady(TangramEngine engine) {
        super.onEngineReady(engine);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clears the listener so the fragment keeps no reference to it after its view is
        // destroyed.
        moduleListener = null;
    }

    public interface ModuleListener {
    }

    /**
     * This field is package-private and null until assigned, and onDestroyView resets it to null.
     */
    ModuleListener moduleListener;
}
