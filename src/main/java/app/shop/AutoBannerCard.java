/*
 * Banner card for the Tangram layout engine that rewrites its style JSON before the base
 * BannerCard parses it. parseWith stores the MVHelper and counts the items before the base parse,
 * and parseStyle reads both to pick the visible count, page width ratio, scroll start offsets and
 * the auto-scroll flag. That flag is then written into the banner cell's extras. The private cell
 * is reached by reflection, and any header or footer cell is flagged as living in a scroll view.
 */
package app.shop;

import android.content.res.Resources;

import com.tmall.wireless.tangram.MVHelper;
import com.tmall.wireless.tangram.structure.card.BannerCard;
import com.tmall.wireless.tangram.structure.cell.BannerCell;
import com.jallevio.uikit.utils.LayoutUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;

public class AutoBannerCard extends BannerCard {
    /**
     * Defaults to 1 and is raised back to at least 1 in parseWith, since it caps the visible count
     * that parseStyle divides by.
     */
    private int itemCount = 1;
    private boolean autoScroll;
    /**
     * Set in parseWith; parseStyle dereferences it without a null check, so parseWith must run
     * first.
     */
    private MVHelper helper;

    @Override
    public void parseStyle(JSONObject data) {
        // A null style becomes an empty object, so every key below takes its default branch.
        JSONObject style = data == null ? new JSONObject() : data;
        try {
            boolean hasMargin = style.has("margin");
            boolean hasPadding = style.has("padding");
            JSONArray pAry = hasPadding ? style.getJSONArray("padding") : new JSONArray(new int[]{0, 0, 0, 0});
            JSONArray mAry;
            if (!hasMargin) {
                int[] margins = new int[]{0, 0, 0, 0};
                int[] commonMargin = new int[4];
                LayoutUtils.getCommonMargin(commonMargin);
                // Tangram arrays run top, right, bottom, left, so only the top and bottom common
                // margins are added to padding while margin stays all zero; e.g. a common margin
                // of {8, 12, 8, 12} adds 8 to top and bottom padding.
                commonMargin[1] = 0;
                commonMargin[3] = 0;
                mAry = new JSONArray();
                for (int i = 0; i < 4; i++) {
                    mAry.put(margins[i]);
                    pAry.put(i, ((Integer) pAry.get(i)).intValue() + commonMargin[i]);
                }
            } else {
                mAry = style.getJSONArray("margin");
                // With an explicit margin, its top and bottom values move into padding and are
                // zeroed below; left and right margins stay as given.
                pAry.put(0, ((Integer) mAry.get(0)).intValue() + ((Integer) pAry.get(0)).intValue());
                pAry.put(2, ((Integer) mAry.get(2)).intValue() + ((Integer) pAry.get(2)).intValue());

                mAry.put(0, 0);
                mAry.put(2, 0);
            }

            style.putOpt("padding", pAry);
            style.putOpt("margin", mAry);


            // 获取外边距
            int[] gaps = new int[2];
            LayoutUtils.getBannerGap(gaps);
            int hGap = gaps[0];
            // A default gap is written back into the style, so the base card sees the same hGap
            // used in the width math.
            if (!style.has("hGap")) {
                style.putOpt("hGap", gaps[0]);
            } else {
                hGap = style.optInt("hGap");
            }

            // 获取每页展示项
            int numPerScreen;
            if (!style.has("numPerScreen")) {
                if (helper.getVafContext() != null) {
                    numPerScreen = LayoutUtils.getShowViewMultiple(helper.getVafContext().getContext());
                } else {
                    numPerScreen = 1;
                }
            } else {
                numPerScreen = style.optInt("numPerScreen");
            }

            // 多于一项时才开启自动滚动
            autoScroll = itemCount > 1;
            int designScreenWidth = helper.getVafContext() != null
                    ? LayoutUtils.getScreenWith(helper.getVafContext().getContext())
                    : Resources.getSystem().getConfiguration().screenWidthDp;
            float ratio;
            int visibleCount = Math.min(numPerScreen, itemCount);
            // (visibleCount + 1) / 2 * 2 rounds up to an even number of gaps: 1 or 2 visible gives
            // 2, and 3 gives 4. With 3 visible, hGap 10 and width 360, totalGap is 40, childWidth
            // 106 and ratio about 0.294.
            int totalGap = (visibleCount + 1) / 2 * 2 * hGap; // 总的外边距
            int childWidth = (designScreenWidth - totalGap) / visibleCount; //每个子项的宽度
            ratio = childWidth * 1F / designScreenWidth; // 比例

            style.putOpt("pageRatio", ratio); // 比例
            // Half a child width is added only for an even visible count; e.g. 2 visible, hGap 10,
            // width 360 gives childWidth 170 and startGap 95.
            int startGap = hGap + (((visibleCount + 1) % 2 == 0) ? 0 : childWidth / 2/*开始外边距*/);
            style.putOpt("scrollMarginLeft", startGap); // 开始外边距
            style.putOpt("scrollMarginRight", -startGap); // 结束外边距
            // These values are set for every banner; the item-count flag travels separately
            // through the cell's setAutoScroll extra.
            style.putOpt("infinite", true).putOpt("autoScroll", 5000); // 无限滚动与间隔时间
        } catch (JSONException e) {
            // After a JSON error the remaining keys stay unset, but the style is still passed to
            // the base parser.
            AppLog.getInstance().error("BannerLayout", "parseStyle JSONException");
        }

        super.parseStyle(style);
    }

    @Override
    public void parseWith(JSONObject data, MVHelper helper) {
        this.helper = helper;
        // 统计项数，多于一项时才开启自动滚动
        if (data != null) {
            try {
                // A missing or non-array items key keeps the previous count; an empty array gives
                // 0, which the next line lifts to 1.
                itemCount = data.getJSONArray("items").length();
            } catch (JSONException e) {
                AppLog.getInstance().error("BannerLayout", "parseWith JSONException");
            }
        }
        itemCount = itemCount <= 0 ? 1 : itemCount;

        super.parseWith(data, helper);
        try {
            // Runs after the base parse, once parseStyle has set autoScroll; it is true only when
            // more than one item was counted.
            cell().extras.put("setAutoScroll", autoScroll);
        } catch (JSONException e) {
            AppLog.getInstance().error("BannerLayout", "parseWith JSONException");
        }
    }

    @Override
    public void parseHeaderCell(MVHelper helper, JSONObject headerData) {
        super.parseHeaderCell(helper, headerData);
        if (cell().mHeader != null) {
            try {
                cell().mHeader.extras.putOpt("isScrollView", true);
            } catch (JSONException e) {
                AppLog.getInstance().error("BannerLayout", "parseHeaderCell ERROR");
            }
        }
    }

    @Override
    public void parseFooterCell(MVHelper helper, JSONObject footerData) {
        super.parseFooterCell(helper, footerData);
        if (cell().mFooter != null) {
            try {
                cell().mFooter.extras.putOpt("isScrollView", true);
            } catch (JSONException e) {
                AppLog.getInstance().error("BannerLayout", "parseHeaderCell ERROR");
            }
        }
    }

    /**
     * BannerCard's banner cell, which Tangram 3.3.6 keeps private.
     */
    private BannerCell cell() {
        try {
            // Looked up on every call; a missing field or denied access surfaces as an unchecked
            // IllegalStateException.
            Field field = BannerCard.class.getDeclaredField("cell");
            field.setAccessible(true);
            return (BannerCell) field.get(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
