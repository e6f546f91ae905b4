/*
 * Wraps a card's cells in one horizontally scrolling LinearScrollCell, so the card shows a single
 * row that pages sideways. parseWith counts the items, lets Card create the cells, then moves them
 * into scrollCell and leaves it as the card's only cell, and setCells applies the same wrapping
 * later. parseStyle works out page width, gaps and margins from the screen width, the items per
 * screen and the item count. It writes them into the style JSON, then copies them onto scrollCell.
 * Header and footer cells belong to scrollCell rather than the card.
 */
package app.shop;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.tmall.wireless.tangram.MVHelper;
import com.tmall.wireless.tangram.dataparser.concrete.Card;
import com.tmall.wireless.tangram.dataparser.concrete.Style;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.cell.LinearScrollCell;
import com.jallevio.uikit.utils.LayoutUtils;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The card for scrollLayout
 */
public class ScrollLayoutCard extends Card {
    /**
     * This is the number of entries in the data's items array, taken in parseWith. parseStyle
     * compares it with baseNumPerScreen and zeroes hGap when it is 1.
     */
    private int itemCount;
    private LinearScrollCell scrollCell;
    private MVHelper mHelper;
    private int baseNumPerScreen;

    public ScrollLayoutCard() {
        // One scroll cell is created per card and reused by every parse and every setCells call.
        scrollCell = new ScrollCell();
    }

    @Override
    public void parseWith(JSONObject data, MVHelper helper) {
        // The helper is stored first so parseStyle can read the screen width through it.
        this.mHelper = helper;
        if (data != null) {
            try {
                itemCount = data.getJSONArray("items").length();
            } catch (JSONException e) {
                AppLog.getInstance().error("ScrollLayout", "parseWith JSONException");
            }
        }
        super.parseWith(data, helper);
        JSONObject cellData = new JSONObject();
        try {
            // 横向滚动cell的类型
            cellData.put("type", -3);
            cellData.put("bizId", id);
            // The scroll cell gets its own parse and is tied to this card through bizId.
            helper.parseCell(scrollCell, cellData);
            if (!super.getCells().isEmpty()) {
                scrollCell.cells.addAll(super.getCells());
                // super.setCells is used so that the override, which would wrap the list again, is
                // bypassed.
                super.setCells(Collections.singletonList((BaseCell) scrollCell));
            }
        } catch (Exception e) {
            AppLog.getInstance().error("ScrollLayout", "parseWith error = " + e.getMessage());
            // On any failure the card is left with no cells.
            setCells(null);
        }
    }

    @Override
    public void parseStyle(JSONObject data) {
        if (data == null) {
            data = new JSONObject();
        }
        baseNumPerScreen = data.optInt("baseNumPerScreen");
        // Missing, zero or negative values become 1, which keeps every division by
        // baseNumPerScreen below defined.
        baseNumPerScreen = baseNumPerScreen <= 0 ? 1 : baseNumPerScreen;
        int typeGridImg = data.optInt("typeGridImg");
        int screenWidth = LayoutUtils.getScreenWith(mHelper.getVafContext().getContext());
        int[] margin = new int[4];
        int[] gap = new int[2];
        // Grid-image types take margins and gaps sized for their type and items per screen, while
        // other cards use the common values. The margin array is ordered top, right, bottom, left,
        // and the gap array is horizontal then vertical.
        if (typeGridImg > 0) {
            LayoutUtils.getCommonGridImgMargin(margin, typeGridImg, baseNumPerScreen,
                true, screenWidth);
            LayoutUtils.getCommonGridImgGap(gap, typeGridImg, baseNumPerScreen, true);
        } else {
            LayoutUtils.getCommonMargin(margin);
            LayoutUtils.getCommonGap(gap);
        }
        int rightMargin = margin[1];
        int leftMargin = margin[3];
        int hGap = gap[0];
        int itemNum = baseNumPerScreen;
        // 条目数不超过一屏展示的数量
        boolean isDisplayStyleTwo = itemCount <= itemNum;
        int nextShowWidth = LayoutUtils.getNextViewShowWidth();
        int pageWidth;
        // Type 1 splits the full screen width evenly, with no margins or gaps subtracted.
        if (typeGridImg == 1) {
            pageWidth = screenWidth / baseNumPerScreen;
        } else if (typeGridImg == 2) {
            if (!isDisplayStyleTwo) {
                // When the items overflow one screen, type 2 leaves the left margin out of the
                // width calculation.
                leftMargin = 0;
            }
            pageWidth = (screenWidth - rightMargin - leftMargin - hGap * (baseNumPerScreen - 1)) / baseNumPerScreen;
        } else if (isDisplayStyleTwo) {
            // Example for items that fit: a 1080 screen, margins of 24 on each side, hGap 12 and
            // three per screen give (1080 - 24 - 24 - 24) / 3 = 336.
            pageWidth = (screenWidth - rightMargin - leftMargin - hGap * (baseNumPerScreen - 1)) / baseNumPerScreen;
        } else {
            // When the items overflow, the left margin is replaced by the next item's visible
            // width, and one gap per item is subtracted. With a next width of 60 and the numbers
            // above, (1080 - 24 - 60 - 36) / 3 = 320.
            pageWidth = (screenWidth - rightMargin - nextShowWidth - hGap * baseNumPerScreen) / baseNumPerScreen;
        }
        try {
            if (!data.has("hGap")) {
                data.putOpt("hGap", gap[0]);
            }
            // A single item gets no horizontal gap, which overrides any given or default value.
            if (itemCount == 1) {
                data.putOpt("hGap", 0);
            }
            if (!data.has("margin")) {
                // 将默认线性布局margin水平方向的值覆盖给scroll
                JSONArray array = new JSONArray();
                array.put(margin[0]);
                array.put(0);
                array.put(margin[2]);
                array.put(0);
                data.putOpt("margin", array);
                data.putOpt("scrollMarginLeft", margin[3]);
                data.putOpt("scrollMarginRight", margin[1]);
            } else {
                // 保留传来的垂直方向margin，水平方向的值移给scroll，为0时使用默认值
                JSONArray array = data.getJSONArray("margin");
                JSONArray newArray = new JSONArray();
                newArray.put(array.get(0));
                newArray.put(0);
                newArray.put(array.get(2));
                newArray.put(0);
                data.putOpt("margin", newArray);
                int left = array.getInt(3);
                int right = array.getInt(1);
                // A zero side falls back to the computed default, so the data cannot set that
                // side's scroll margin to 0.
                left = left == 0 ? margin[3] : left;
                right = right == 0 ? margin[1] : right;
                data.putOpt("scrollMarginLeft", left);
                data.putOpt("scrollMarginRight", right);
            }
            // These three keys are always overwritten, so any pageWidth, pageHeight or
            // hasIndicator in the data is replaced.
            data.putOpt("pageHeight", ViewGroup.LayoutParams.WRAP_CONTENT)
                    .putOpt("pageWidth", pageWidth).putOpt("hasIndicator", false);
        } catch (JSONException e) {
            AppLog.getInstance().error("ScrollLayout", "addScrollStyle error");
        }
        super.parseStyle(data);
        scrollCell.pageWidth = Style.parseSize(optStringParam("pageWidth"), 0);
        scrollCell.pageHeight = Style.parseSize(optStringParam("pageHeight"), 0);
        scrollCell.defaultIndicatorColor = parseColor(optStringParam("defaultIndicatorColor"), LinearScrollCell.DEFAULT_DEFAULT_INDICATOR_COLOR);
        scrollCell.indicatorColor = parseColor(optStringParam("indicatorColor"), LinearScrollCell.DEFAULT_INDICATOR_COLOR);
        // hasIndicator was written as false above, so the indicator is off whenever that write
        // succeeded.
        if (data.has("hasIndicator")) {
            scrollCell.hasIndicator = data.optBoolean("hasIndicator");
        }
        scrollCell.indicatorHeight = Style.parseSize(optStringParam("indicatorHeight"), LinearScrollCell.DEFAULT_INDICATOR_HEIGHT);
        scrollCell.indicatorWidth = Style.parseSize(optStringParam("indicatorWidth"), LinearScrollCell.DEFAULT_INDICATOR_WIDTH);
        scrollCell.defaultIndicatorWidth = Style.parseSize(optStringParam("defaultIndicatorWidth"), LinearScrollCell.DEFAULT_DEFAULT_INDICATOR_WIDTH);
        scrollCell.indicatorMargin = Style.parseSize(optStringParam("indicatorMargin"), LinearScrollCell.DEFAULT_INDICATOR_MARGIN);
        if (data.has("footerType")) {
            scrollCell.footerType = data.optString("footerType");
        }
        // A missing or unparsable bgColor gives a transparent background.
        scrollCell.bgColor = parseColor(data.optString("bgColor"), Color.TRANSPARENT);
        // Scroll state is kept unless the data sets retainScrollState to false. maxRows defaults
        // to 1 and maxCols to 0.
        scrollCell.retainScrollState = data.optBoolean("retainScrollState", true);

        scrollCell.scrollMarginLeft = Style.parseSize(data.optString("scrollMarginLeft"), 0);
        scrollCell.scrollMarginRight = Style.parseSize(data.optString("scrollMarginRight"), 0);
        scrollCell.hGap = Style.parseSize(optStringParam("hGap"), 0);
        scrollCell.vGap = Style.parseSize(optStringParam("vGap"), 0);
        scrollCell.maxRows = data.optInt("maxRows", 1);
        scrollCell.maxCols = data.optInt("maxCols", 0);
    }

    @Override
    public LayoutHelper convertLayoutHelper(LayoutHelper helper) {
        // The card holds at most one cell, the scroll cell, so the item count here is 0 or 1.
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper((byte) 0);
        layoutHelper.setItemCount(getCells().size());
        // The aspect ratio is applied only when a style exists and its ratio is not NaN.
        if (style == null || Float.isNaN(style.aspectRatio)) {
            return layoutHelper;
        }
        layoutHelper.setAspectRatio(style.aspectRatio);
        return layoutHelper;
    }

    @Override
    public void parseHeaderCell(MVHelper helper, JSONObject cellData) {
        // The header is attached to scrollCell, not to the card, and it takes position 0 when
        // valid.
        scrollCell.mHeader = createCell(this, helper, cellData, serviceManager, false);
        if (scrollCell.mHeader.isValid()) {
            scrollCell.mHeader.parent = this;
            scrollCell.mHeader.parentId = id;
            scrollCell.mHeader.pos = 0;
            try {
                scrollCell.mHeader.extras.put("index", scrollCell.mHeader.pos);
                scrollCell.mHeader.extras.putOpt("isScrollView", true);
            } catch (JSONException e) {
                AppLog.getInstance().error("ScrollLayout", "parseHeaderCell error = " + e.getMessage());
            }
        }
    }

    @Override
    public void parseFooterCell(MVHelper helper, JSONObject cellData) {
        scrollCell.mFooter = createCell(this, helper, cellData, serviceManager, false);
        if (scrollCell.mFooter.isValid()) {
            scrollCell.mFooter.parent = this;
            scrollCell.mFooter.parentId = id;
            if (scrollCell.mHeader.isValid()) {
                // The footer is placed after the card's cells, shifted by one when a valid header
                // holds position 0.
                scrollCell.mFooter.pos = this.getCells().size() + 1;
            } else {
                scrollCell.mFooter.pos = this.getCells().size();
            }
            try {
                scrollCell.mFooter.extras.put("index", scrollCell.mFooter.pos);
                scrollCell.mFooter.extras.putOpt("isScrollView", true);
            } catch (JSONException e) {
                AppLog.Companion.debug("ScrollLayout", "parseFooterCell JSONException");
            }
        }
    }

    @Override
    public void setCells(List<BaseCell> cells) {
        // Null or empty input clears the card instead of leaving an empty scroll cell.
        if (cells == null || cells.isEmpty()) {
            super.setCells(null);
        } else {
            scrollCell.setCells(cells);
            super.setCells(Collections.singletonList((BaseCell) scrollCell));
        }
        // This runs on both paths, so each setCells call reports a data change.
        notifyDataChange();
    }

    private static int parseColor(String color, int defaultValue) {
        if (TextUtils.isEmpty(color)) {
            return defaultValue;
        }

        try {
            // Color.parseColor throws on an unknown format, and the catch returns the default
            // instead.
            return Color.parseColor(color);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
