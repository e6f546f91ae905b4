/*
 * Configures a Tangram-based category page. It trims each card's item list to six before passing
 * the data to the base class, and registers the cell views the page can render. It also sends a
 * module page-load report after the inherited page-view report. limitItems and reportPageView both
 * call the base class: the first after trimming, the second before module reporting.
 */
package app.shop;

import com.android.vmalldata.bean.report.ReportMoudleBean;
import com.huawei.jallevio.data.bean.uikit.PageInfo;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.jallevio.uikit.manager.DapMoudleReportManager;
import com.jallevio.uikit.view.CategoryFooterView;
import com.jallevio.uikit.view.CategoryHeaderView;
import com.jallevio.uikit.view.CustomBannerView;
import com.jallevio.uikit.view.EmptyView;
import com.jallevio.uikit.view.PicAndTextView;
import com.jallevio.uikit.view.PicView;
import com.jallevio.uikit.view.PrdSimpleView;
import com.jallevio.uikit.view.ProductHView;
import com.jallevio.uikit.view.ProductView;
import com.jallevio.uikit.view.TestView;

import org.json.JSONArray;
import org.json.JSONException;

public final class CategoryTangramFragment extends BaseUiFragment
{
    @Override
    public final void limitItems(JSONArray paramJSONArray)
    {
        // Keeps at most 6 items in each card
        for (int i = 0; i < paramJSONArray.length(); i++)
        {
            try
            {
                // A card without an items array, or an entry that is not an object, throws
                // JSONException. The exception is logged and the loop moves on to the next card.
                JSONArray j = paramJSONArray.getJSONObject(i).getJSONArray("items");
                int k = j.length();
                if (k > 6)
                {
                    // Removing from the end keeps lower indices valid. For 9 items, k becomes 8,
                    // then indices 8, 7 and 6 are removed, leaving 6.
                    k--;
                    for (; k >= 6; k--) {
                        j.remove(k);
                    }
                }
            }
            catch (JSONException e)
            {
                AppLog.getInstance().error("UIKitCategoryPagesFragment", "got JSONException");
            }
        }
        super.limitItems(paramJSONArray);
    }

    @Override
    public final void onEngineReady(TangramEngine paramTangramEngine)
    {
    }

    @Override
    public final void registerCards(TangramBuilder.InnerBuilder paramInnerBuilder)
    {
        // Each type string maps a JSON cell to a view class, with BaseCell as the model.
        // CustomBannerView is registered twice, under the numeric type -2 and under the
        // container-banner name.
        paramInnerBuilder.registerCell("1", BaseCell.class, TestView.class);
        paramInnerBuilder.registerCell("picView", BaseCell.class, PicView.class);
        paramInnerBuilder.registerCell("productHView", BaseCell.class, ProductHView.class);
        paramInnerBuilder.registerCell("productView", BaseCell.class, ProductView.class);
        paramInnerBuilder.registerCell("picAndTextView", BaseCell.class, PicAndTextView.class);
        paramInnerBuilder.registerCell("prdSimpleView", BaseCell.class, PrdSimpleView.class);
        paramInnerBuilder.registerCell("CategoryHeaderView", BaseCell.class, CategoryHeaderView.class);
        paramInnerBuilder.registerCell("CategoryFooterView", BaseCell.class, CategoryFooterView.class);
        paramInnerBuilder.registerCell("EmptyView", BaseCell.class, EmptyView.class);
        paramInnerBuilder.registerCell(-2, CustomBannerView.class); //-2
        paramInnerBuilder.registerCell("container-banner", CustomBannerView.class); //container-banner
    }

    @Override
    public final void reportPageView(PageInfo info)
    {
        // When reporting is off, neither the inherited report nor the module page-load report is
        // sent.
        if (!shouldReport())
            return;

        super.reportPageView(info);
        ReportMoudleBean bean = new ReportMoudleBean();
        // pageId and pageType are inherited fields, copied into the report bean.
        bean.setPageId(pageId);
        bean.setPageType(pageType);
        DapMoudleReportManager.getInstance();
        DapMoudleReportManager.reportPageLoad(getContext(), "110000002", bean);

    }
}
