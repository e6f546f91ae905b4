/*
 * Lays cells out as a staggered grid whose column count is twice the multiple LayoutUtils gives
 * for the context. parseWith renames contentView items to StaggeredContentView and records the
 * column count before Card parses the cells. parseStyle fills any missing gaps, margin and padding
 * with common defaults. convertLayoutHelper then passes the columns, gaps, margin and padding to a
 * StaggeredHelper. Header and footer data are ignored.
 */
package app.shop;

import com.alibaba.android.vlayout.LayoutHelper;
import com.tmall.wireless.tangram.MVHelper;
import com.tmall.wireless.tangram.dataparser.concrete.Style;
import com.tmall.wireless.tangram.structure.card.StaggeredCard;
import com.jallevio.uikit.utils.LayoutUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The card for 瀑布流布局
 */
public class StaggeredLayoutCard extends StaggeredCard {

    /**
     * This is set in parseWith and read in convertLayoutHelper. A multiple of 1 gives 2 columns,
     * and a multiple of 2 gives 4.
     */
    private int column;

    @Override
    public void parseStyle(JSONObject data) {
        // Defaults are added before super.parseStyle so the parent reads the completed style.
        data = addCustomStyle(data);
        super.parseStyle(data);
    }

    @Override
    public void parseHeaderCell(MVHelper helper, JSONObject cellData) {
        // 忽略头部
    }

    @Override
    public void parseFooterCell(MVHelper helper, JSONObject footerData) {
        // 忽略尾部
    }

    /**
     * 解析json数据，将contentView类型的子项改为StaggeredContentView
     *
     * @param data 配置JSON数据
     * @param helper MVHelper
     */
    @Override
    public void parseWith(JSONObject data, MVHelper helper) {
        if (data != null) {
            JSONArray itemArray = data.optJSONArray("items");
            if (itemArray != null && itemArray.length() != 0) {
                // Items are renamed in place in the caller's JSON before super.parseWith creates
                // cells from them.
                for (int i = 0; i < itemArray.length(); i++) {
                    try {
                        JSONObject item = itemArray.getJSONObject(i);
                        if (item != null && "contentView".equalsIgnoreCase(item.optString("type"))) {
                            item.putOpt("type", "StaggeredContentView");
                        }
                    } catch (JSONException e) {
                        AppLog.Companion.debug("StaggeredLayout", "modifyChildrenItemType error");
                    }
                }
            }
        }
        column = LayoutUtils.getShowViewMultiple(helper.getVafContext().getContext()) * 2;
        super.parseWith(data, helper);
    }

    @Override
    public LayoutHelper convertLayoutHelper(LayoutHelper helper) {
        StaggeredHelper layoutHelper;
        // An existing StaggeredHelper is reused. Its hasHeader and hasFooter flags are only ever
        // set to true here, never cleared.
        if (helper instanceof StaggeredHelper) {
            layoutHelper = (StaggeredHelper) helper;
        } else {
            layoutHelper = new StaggeredHelper();
        }
        if (mHeader != null) {
            layoutHelper.hasHeader = true;
        }
        if (mFooter != null) {
            layoutHelper.hasFooter = true;
        }
        if (style != null && style.extras != null) {
            // The column is set before prepareLayout is called. The gaps are the style's hGap and
            // vGap (addCustomStyle fills them), read as StaggeredCard's own style reads them.
            layoutHelper.column = column;
            layoutHelper.prepareLayout();
            layoutHelper.setItemCount(mCells.size());
            layoutHelper.vGap = Style.parseSize(style.extras.optString("vGap"), 0);
            layoutHelper.hGap = Style.parseSize(style.extras.optString("hGap"), 0);
        }
        // The style arrays are ordered top, right, bottom, left, so indices 3, 0, 1, 2 give left,
        // top, right, bottom.
        layoutHelper.setMargin(style.margin[3], style.margin[0], style.margin[1], style.margin[2]);
        layoutHelper.setPadding(style.padding[3], style.padding[0], style.padding[1], style.padding[2]);
        return layoutHelper;
    }

    private static JSONObject addCustomStyle(JSONObject data) {
        // Null data becomes an empty object, which is then filled entirely with defaults.
        if (data == null) {
            data = new JSONObject();
        }
        try {
            int[] gap = new int[2];
            LayoutUtils.getCommonGap(gap);
            boolean hasGapH = data.has("hGap");
            boolean hasGapV = data.has("vGap");
            // Only absent keys are filled, and values already in the data, including 0, are kept.
            if (!hasGapH) {
                data.putOpt("hGap", gap[0]);
            }
            if (!hasGapV) {
                data.putOpt("vGap", gap[1]);
            }
            if (!data.has("margin")) {
                int[] margin = new int[4];
                LayoutUtils.getCommonMargin(margin);
                JSONArray array = new JSONArray();
                for (int i = 0; i < margin.length; i++) {
                    array.put(margin[i]);
                }
                data.putOpt("margin", array);
            }
            if (!data.has("padding")) {
                int[] padding = new int[4];
                LayoutUtils.getCommonPadding(padding, false);
                JSONArray array = new JSONArray();
                for (int i = 0; i < padding.length; i++) {
                    array.put(padding[i]);
                }
                data.putOpt("padding", array);
            }
        } catch (Exception e) {
            // On failure, the data is returned with whatever defaults were added before the error.
            AppLog.getInstance().error("StaggeredLayout", "addCustomStyle error");
        }
        return data;
    }

}
