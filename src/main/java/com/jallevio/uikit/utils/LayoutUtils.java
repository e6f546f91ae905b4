/*
 * Supplies default spacing for pluggable page layouts and rewrites layout data before it is
 * rendered. The int-array helpers fill arrays the caller allocates, in top, right, bottom, left
 * order (gaps take two values). The side margins come from static fields that initHwResource sets
 * from theme dimensions, and they stay 0 until it runs. The JSON helpers add a default margin to
 * header and footer objects only when none is present, and the LayoutInfo helpers write margin,
 * vGap or typeGridImg into a style object. The floor helpers restructure FloorInfo data: header
 * and footer cards become one-column child floors, and OnePlusN floors with more than three items
 * are split into a two-column bottom child.
 */
package com.jallevio.uikit.utils;

import android.content.Context;

import com.android.vmalldata.utils.UIUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixlavik.framework.utils.BaseUtils;
import com.huawei.jallevio.data.bean.uikit.BaseUIData;
import com.huawei.jallevio.data.bean.uikit.CardAttr;
import com.huawei.jallevio.data.bean.uikit.CardInfo;
import com.huawei.jallevio.data.bean.uikit.CategoryFooterData;
import com.huawei.jallevio.data.bean.uikit.CategoryHeaderData;
import com.huawei.jallevio.data.bean.uikit.FloorFooter;
import com.huawei.jallevio.data.bean.uikit.FloorHeader;
import com.huawei.jallevio.data.bean.uikit.FloorInfo;
import com.huawei.jallevio.data.bean.uikit.LayoutInfo;
import com.huawei.jallevio.data.bean.uikit.PageInfo;

import huawei.widget.hwresources.R;

import java.util.ArrayList;
import java.util.List;

import app.shop.AppLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可插拔布局处理类.
 *
 */
public class LayoutUtils {

    private static final String TAG = "LayoutUtils";

    private static final int ZERO_DP = 0;

    private static final int EIGHT_DP = 8;

    /**
     * Vertical gap that updateContentViewGap writes into the style of a contentView.
     */
    private static final int DYNAMIC_LAYOUT_VGAP = 16;

    /**
     * ELEVEN only feeds getNextViewShowWidth (11 + 5 = 16); SIXTEEN is the bottom margin of the
     * last layout.
     */
    private static final int ELEVEN = 11;
    private static final int SIXTEEN = 16;

    /**
     * Divisor that turns the grid type into a card multiple in getShowViewMultiple.
     */
    private static final int FOUR = 4;

    //bannner广告图上下间距及左右间距
    private static final int BANNERGAP = 24;
    //超大角边
    public static int largeCorner = 0;
    //中大角边
    public static int mediumsCorner = 0;


    /**
     * Start-side margin in dp, 0 until initHwResource converts the theme dimension; it fills the
     * left slot (index 3) of the margin arrays.
     */
    private static int marginStart = 0;

    /**
     * End-side margin in dp, 0 until initHwResource runs; it fills the right slot (index 1) of the
     * margin arrays.
     */
    private static int marginEnd = 0;


    /**
     * Layout公共Margin，可被覆盖.
     *
     * @param margin 入参
     */
    public static void getCommonMargin(int[] margin) {
        // The caller must pass an array of at least four slots, or an
        // ArrayIndexOutOfBoundsException is thrown; the two side values read as 0 if
        // initHwResource has not run yet.
        margin[0] = EIGHT_DP;                   //上间距
        margin[1] = marginEnd;                  //右间距
        margin[2] = EIGHT_DP;                   //下间距
        margin[3] = marginStart;                 //左间距
    }

    /**
     * Layout公共Margin，可被覆盖.
     *
     * @param margin        list
     * @param isHorizontalP LayoutInfo
     */
    public static void getCommonHeaderMargin(int[] margin, boolean isHorizontalP) {
        // Headers get no top margin and 8dp below, and they get side margins only for horizontal
        // cards; for example, false gives {0, 0, 8, 0}.
        margin[0] = ZERO_DP;                                //上间距
        margin[1] = isHorizontalP ? marginEnd : ZERO_DP;    //右间距
        margin[2] = EIGHT_DP;                               //下间距
        margin[3] = isHorizontalP ? marginStart : ZERO_DP;   //左间距
    }

    /**
     * Layout公共Margin，可被覆盖.
     *
     * @param margin        list
     * @param isHorizontalP LayoutInfo
     */
    public static void getCommonFooterMargin(int[] margin, boolean isHorizontalP) {
        // Mirror of the header margin: 8dp above, none below, and side margins only when
        // isHorizontalP is true; for example, false gives {8, 0, 0, 0}.
        margin[0] = EIGHT_DP;                               //上间距
        margin[1] = isHorizontalP ? marginEnd : ZERO_DP;    //右间距
        margin[2] = ZERO_DP;                                //下间距
        margin[3] = isHorizontalP ? marginStart : ZERO_DP;   //左间距
    }

    /**
     * Layout公共padding，可被覆盖.
     *
     * @param padding   入参
     * @param isPadding 是否添加padding
     */
    public static void getCommonPadding(int[] padding, boolean isPadding) {
        // All four slots are reset to 0 first, so a reused array keeps no old values; with
        // isPadding every side ends at 8.
        padding[0] = ZERO_DP;                     //上Padding
        padding[1] = ZERO_DP;                     //右Padding
        padding[2] = ZERO_DP;                     //下Padding
        padding[3] = ZERO_DP;                     //左Padding
        if (isPadding){
            padding[0] += EIGHT_DP;
            padding[1] += EIGHT_DP;
            padding[2] += EIGHT_DP;
            padding[3] += EIGHT_DP;
        }
    }

    /**
     * Layout公共Gap，可被覆盖.
     *
     * @param Gap 入参
     */
    public static void getCommonGap(int[] Gap) {
        // Needs an array of at least two slots; both gaps are 8dp.
        Gap[0] = EIGHT_DP;                          //hGap
        Gap[1] = EIGHT_DP;                          //vGap
    }

    /**
     * 轮播图片卡片上下间距值.
     *
     * @param bannerGap 入参
     */
    public static void getBannerGap(int[] bannerGap) {
        // The order is the reverse of getCommonGap: index 0 is the vertical gap (24dp) and index 1
        // is the horizontal gap (0).
        bannerGap[0] = BANNERGAP;                   //vGap
        bannerGap[1] = ZERO_DP;                     //hGap
    }

    /**
     * 最后一个布局的Margin.
     *
     * @param lastMargin 入参
     * @param isScroll   是否滑动布局
     */
    public static void getLastLayoutMargin(int[] lastMargin, boolean isScroll) {
        // Non-scroll layouts take the theme side margins; when isScroll is true the sides are 0,
        // giving {8, 0, 16, 0}.
        lastMargin[0] = EIGHT_DP;                       //上间距
        lastMargin[1] = isScroll ? ZERO_DP : marginEnd; //右间距
        lastMargin[2] = SIXTEEN;                         //下间距
        lastMargin[3] = isScroll ? ZERO_DP : marginStart; //左间距
    }

    /**
     * 获取分栏宽度.
     *
     * @param grid   分栏数 三或四
     * @param weight 参数
     */
    public static void getCommonColumnWidthWeight(int grid, float[] weight) {
        // Splits 100 into grid equal float shares; grid must be positive, and weight must hold at
        // least grid entries.
        float average = (float) 100 / grid;
        for (int i = 0; i < grid - 1; i++) {
            weight[i] = average;
        }
        // The last slot takes whatever is left, so the weights add up to 100 apart from float
        // rounding; for grid 3 it is 100 - 2 × 33.333… ≈ 33.334.
        weight[grid - 1] = 100 - average * (grid - 1);
    }

    /**
     * 获取屏幕宽度.
     *
     * @param context Context
     * @return int
     */
    public static int getScreenWith(Context context) {
        return UIUtils.screenWidthDp(context);
    }

    /**
     * 展示卡片倍数，最小为1.
     *
     * @param context Context
     * @return int
     */
    public static int getShowViewMultiple(Context context) {
        // A null context falls back to a multiple of 1.
        if (context == null) {
            return 1;
        }
        // Integer division of the grid type by 4: 4 gives 1, 8 gives 2, 12 gives 3, and anything
        // below 4 gives 0, which is raised to 1 below.
        int num = UIUtils.gridType(context) / FOUR;
        if (num <= 0) {
            return 1;
        }
        return num;
    }


    /**
     * 获取下一个给定View的显示宽度 三、四列中应用.
     *
     * @return int
     */
    public static int getNextViewShowWidth() {
        // Always returns 16 (11 + 5); no input is read.
        return ELEVEN + 5;
    }

    /**
     * 添加Header和footer的Margin.
     *
     * @param jsonObject      List
     * @param isHorizontalCar 是否为左右滑动轮播卡片
     */
    public static void addHeaderOrFooterMargin(JSONObject jsonObject, boolean isHorizontalCar) {
        // The header is handled first, then the footer; each one changes only if it exists as a
        // JSON object.
        addDefaultHeaderMargin(jsonObject, isHorizontalCar);

        addDefaultFooterMargin(jsonObject, isHorizontalCar);
    }

    /**
     * 为header添加默认Margin.
     *
     * @param jsonObject      List
     * @param isHorizontalCar 是否为左右滑动轮播卡片
     */
    public static void addDefaultHeaderMargin(JSONObject jsonObject, boolean isHorizontalCar) {
        // optJSONObject returns null when the key is missing or is not an object, so in that case
        // the header is left as it is.
        JSONObject headerObject = jsonObject.optJSONObject("header");
        if (headerObject != null) {
            int[] list = new int[4];
            getCommonHeaderMargin(list, isHorizontalCar);
            addDefaultMargin(headerObject, list);
        }
    }

    /**
     * 为footer添加默认Margin.
     *
     * @param jsonObject      List
     * @param isHorizontalCar 是否为左右滑动轮播卡片
     */
    public static void addDefaultFooterMargin(JSONObject jsonObject, boolean isHorizontalCar) {
        JSONObject footerObject = jsonObject.optJSONObject("footer");
        if (footerObject != null) {
            int[] list = new int[4];
            getCommonFooterMargin(list, isHorizontalCar);
            addDefaultMargin(footerObject, list);
        }
    }

    /**
     * 为Object添加默认Margin.
     *
     * @param jsonObject 容器
     * @param list       list
     */
    public static void addDefaultMargin(JSONObject jsonObject, int[] list) {
        // A margin is filled only when the style has no margin array, so margins already in the
        // data take the place of the defaults.
        if (jsonObject != null) {
            JSONObject styleObject = jsonObject.optJSONObject("style");
            if (styleObject == null) {
                // A new style object is attached to jsonObject only inside the margin branch
                // below.
                styleObject = new JSONObject();
            }

            // optJSONArray also returns null when margin holds a value that is not an array; that
            // value is then replaced by the default.
            JSONArray jsonArray = styleObject.optJSONArray("margin");
            if (jsonArray == null) {
                JSONArray newArray = new JSONArray();
                newArray.put(list[0]);
                newArray.put(list[1]);
                newArray.put(list[2]);
                newArray.put(list[3]);
                try {
                    // The style is put back after the margin so that a newly created style object
                    // becomes part of jsonObject.
                    styleObject.putOpt("margin", newArray);
                    jsonObject.putOpt("style", styleObject);
                } catch (JSONException e) {
                    AppLog.LogChannel logChannel = AppLog.Companion;
                    AppLog.getInstance().error(TAG, "addDefaultMargin JSONException");
                }
            }
        }
    }

    /**
     * 给图片设置圆角.
     *
     * @param childCount 子View数量
     * @param jsonArray  容器
     * @param corner     圆角
     * @throws JSONException 异常
     */
    public static void parsePicCorner(int childCount, JSONArray jsonArray, int corner) throws JSONException {
        // childCount must not exceed the array length, because getJSONObject throws JSONException
        // for an index out of range or an entry that is not an object, and that exception
        // propagates. Only picView children get cornerRadius, which overwrites any existing value.
        for (int i = 0; i < childCount; i++) {
            JSONObject childObject2nd = jsonArray.getJSONObject(i);
            if ("picView".equals(childObject2nd.optString("type"))) {
                childObject2nd.putOpt("cornerRadius", corner);
            }
        }
    }

    /**
     * 初始化资源(主主题).
     *
     * @param context Context
     */
    public static void initHwResource(Context context) {
        // Each dimension is read in px, cast to int (which truncates) and converted to dp. This
        // must run before the margin helpers, because they read marginStart and marginEnd; the
        // public corner fields also stay 0 until it runs.
        marginStart = UIUtils.pxToDp(context, (int) context.getResources().getDimension(R.dimen.emui_dimens_max_start));
        marginEnd = UIUtils.pxToDp(context, (int) context.getResources().getDimension(R.dimen.emui_dimens_max_end));
        largeCorner = UIUtils.pxToDp(context, (int) context.getResources().getDimension(R.dimen.emui_corner_radius_large));
        mediumsCorner = UIUtils.pxToDp(context, (int) context.getResources().getDimension(R.dimen.emui_corner_radius_mediums));
    }

    /**
     * 获取Margin.
     *
     * @param flayoutInfo LayoutInfo
     */
    public static void updateLastLayoutMargin(LayoutInfo flayoutInfo) {
        if (flayoutInfo == null) {
            return;
        }
        // If the style already has a margin key, the method returns without changing anything.
        JsonObject jsonObject = flayoutInfo.getStyle();
        if (jsonObject == null) {
            jsonObject = new JsonObject();
        }
        if (jsonObject.has("margin")) {
            return;
        }
        int[] list = new int[4];
        // ScrollLayout and BannerLayout, in any letter case, count as scrolling and get zero side
        // margins; a BannerLayout, for example, gets {8, 0, 16, 0}.
        getLastLayoutMargin(list, "ScrollLayout".equalsIgnoreCase(flayoutInfo.getLayoutType()) || "BannerLayout".equalsIgnoreCase(flayoutInfo.getLayoutType()));
        JsonArray newArray = new JsonArray();
        for (int aList : list) {
            newArray.add(aList);
        }
        jsonObject.add("margin", newArray);
        // A style created above is attached only here, so a layout without a style gains one only
        // when a margin is added.
        flayoutInfo.setStyle(jsonObject);
    }

    /**
     * 首页contentView的垂直间距设置为16dp.
     *
     * @param layoutInfo LayoutInfo
     * @param viewName   view名称
     */
    public static void updateContentViewGap(LayoutInfo layoutInfo, String viewName) {
        if (layoutInfo == null || viewName == null) {
            return;
        }
        // Only a view named contentView, in any letter case, is changed.
        if (!"contentView".equalsIgnoreCase(viewName)) {
            return;
        }
        JsonObject jsonObject = layoutInfo.getStyle();
        if (jsonObject == null) {
            jsonObject = new JsonObject();
        }
        // Overwrites any vGap already in the style with 16.
        jsonObject.addProperty("vGap", DYNAMIC_LAYOUT_VGAP);
        layoutInfo.setStyle(jsonObject);
    }

    /**
     * 设置动态布局卡片与卡片之间的垂直间距.
     *
     * @param layoutInfo LayoutInfo
     * @param vgap       int
     */
    public static void updateCardGap(LayoutInfo layoutInfo, int vgap) {
        // Unlike updateContentViewGap, this method has no null check, so layoutInfo must not be
        // null.
        JsonObject jsonObject = layoutInfo.getStyle();
        if (jsonObject == null) {
            jsonObject = new JsonObject();
        }
        jsonObject.addProperty("vGap", vgap);
        layoutInfo.setStyle(jsonObject);
    }

    /**
     * 修复四切一卡片排布问题.
     *
     * @param layoutInfo LayoutInfo
     * @param viewName    view名称
     * @param cardInfo    CardInfo
     */
    public static void updateGridTypeLayoutInfo(LayoutInfo layoutInfo, String viewName, CardInfo cardInfo) {
        if (layoutInfo == null || viewName == null || cardInfo == null) {
            return;
        }
        CardAttr cardAttr = cardInfo.getAttribute();
        if (cardAttr == null) {
            return;
        }
        int gridSize = cardAttr.getIconSize();
        // Only gridIconView layouts get the property; for any other view name the style is left
        // unchanged.
        if ("gridIconView".equals(viewName)) {
            JsonObject jsonObject = layoutInfo.getStyle();
            if (jsonObject == null) {
                jsonObject = new JsonObject();
            }
            // Maps icon size to status: size 1 gives 2, size 0 gives 1, and any other size gives
            // 0.
            int status = 0;
            if (gridSize == 1) {
                status = 2;
            } else if (gridSize == 0) {
                status = 1;
            }
            jsonObject.addProperty("typeGridImg", status);
            layoutInfo.setStyle(jsonObject);
        }
    }

    /**
     * 瀑布流、OnePlusNLayout布局中没有头尾卡 .
     * 将头尾卡转换成普通floor
     *
     * @param floorInfo FloorInfo
     * @param pageInfo  PageInfo
     * @param viewName  view名称
     */
    public static void updateSpecialLayoutHeaderOrFooter(FloorInfo floorInfo, PageInfo pageInfo, String viewName) {
        if (floorInfo == null || pageInfo == null || viewName == null) {
            return;
        }
        // Staggered and OnePlusN floors (floor type in any case) and any gridIconView floor have
        // their header and footer converted into separate floors.
        if ("StaggeredLayout".equalsIgnoreCase(floorInfo.getType()) || "OnePlusNLayout".equalsIgnoreCase(floorInfo.getType()) ||"gridIconView".equalsIgnoreCase(viewName)) {
            convertHeaderOrFooterToFloorInfo(floorInfo, pageInfo);
        }
    }

    /**
     * 将头尾卡转换成普通floor .
     * 将Floor中的header 和 footer 转完成独立floor
     *
     * @param floorInfo floorInfo
     * @param pageInfo  PageInfo页面类型、楼层类型、卡类型放入卡片数据中。
     */
    private static void convertHeaderOrFooterToFloorInfo(FloorInfo floorInfo, PageInfo pageInfo) {
        if (floorInfo == null || pageInfo == null) {
            return;
        }
        FloorHeader floorHeader = floorInfo.getHeader();
        FloorFooter floorFooter = floorInfo.getFooter();
        // With neither a header nor a footer there is nothing to convert, and the floor is left
        // unchanged.
        if (floorHeader == null && floorFooter == null) {
            return;
        }
        // The common margin {8, end, 8, start} is the base: the header floor zeroes its bottom and
        // the footer floor zeroes its top.
        int[] list = new int[4];
        getCommonMargin(list);
        if (floorHeader != null) {
            // The header fields are copied into a CategoryHeaderView item, wrapped in a one-item
            // OneColumnLayout floor, and stored as the floor's top child.
            FloorInfo tempHeader = new FloorInfo();
            CategoryHeaderData categoryHeaderData = new CategoryHeaderData();
            categoryHeaderData.setType("CategoryHeaderView");
            categoryHeaderData.setTitle(floorHeader.getTitle());
            categoryHeaderData.setLoadMoreRoute(floorHeader.getLoadMoreRoute());
            categoryHeaderData.setCardId(floorHeader.getCardId());
            categoryHeaderData.setCardType(floorHeader.getCardType());
            //放入 页面类型、页面ID、位置、口上字段
            categoryHeaderData.setRelatedPageType(pageInfo.getRelatedPageType());
            categoryHeaderData.setRelatedPageId(pageInfo.getPageId());
            categoryHeaderData.setCardLocation(floorHeader.getCardLocation());
            categoryHeaderData.setLayoutType(floorHeader.getLayoutType());
            ArrayList<BaseUIData> itemList = new ArrayList<>();
            itemList.add(categoryHeaderData);
            tempHeader.setItems(itemList);
            tempHeader.setType("OneColumnLayout");
            JsonObject style = new JsonObject();
            JsonArray jsonArray = new JsonArray();
            jsonArray.add(list[0]);
            jsonArray.add(list[1]);
            jsonArray.add(0);
            jsonArray.add(list[3]);
            style.add("margin", jsonArray);
            tempHeader.setStyle(style);
            floorInfo.setTopChild(tempHeader);
        }
        if (floorFooter != null) {
            // The footer, including its load-more fields, becomes a CategoryFooterView item in a
            // OneColumnLayout floor that is stored as the bottom child.
            FloorInfo tempFooter = new FloorInfo();
            CategoryFooterData categoryFooterData = new CategoryFooterData();
            categoryFooterData.setType("CategoryFooterView");
            categoryFooterData.setLoadMoreMethodFlag(floorFooter.getLoadMoreMethodFlag());
            categoryFooterData.setLoadMorePageNo(floorFooter.getLoadMorePageNo());
            categoryFooterData.setLoadMoreRoute(floorFooter.getLoadMoreRoute());
            categoryFooterData.setCardId(floorFooter.getCardId());
            categoryFooterData.setCardType(floorFooter.getCardType());
            categoryFooterData.setRelatedPageType(pageInfo.getRelatedPageType());
            categoryFooterData.setRelatedPageId(pageInfo.getPageId());
            //放入 页面类型、页面ID、位置、口上字段
            categoryFooterData.setLayoutType(floorFooter.getLayoutType());
            categoryFooterData.setCardLocation(floorFooter.getCardLocation());
            ArrayList<BaseUIData> itemList = new ArrayList<>();
            itemList.add(categoryFooterData);
            tempFooter.setItems(itemList);
            tempFooter.setType("OneColumnLayout");
            JsonObject style = new JsonObject();
            JsonArray jsonArray = new JsonArray();
            jsonArray.add(0);
            jsonArray.add(list[1]);
            jsonArray.add(list[2]);
            jsonArray.add(list[3]);
            style.add("margin", jsonArray);
            tempFooter.setStyle(style);
            floorInfo.setBottomChild(tempFooter);
        }
        // Clearing the header and footer means a second call finds both null and returns early, so
        // the conversion runs only once.
        floorInfo.setHeader(null);
        floorInfo.setFooter(null);
    }

    /**
     * 三四栏多图卡整卡间距调整.
     *
     * @param pMargin    pMargin
     * @param layoutType layoutType
     * @param columnSize columnSize
     * @param isTopGridType isTopGridType
     * @param layoutWidth 容器宽度
     */
    public static void getCommonGridImgMargin(int[] pMargin, int layoutType, int columnSize, boolean isTopGridType,
                                              int layoutWidth) {
        // For the top grid type with layoutType 1, the margin has 8dp top and bottom, no right
        // margin, and a left margin of half a column; width 360 with 4 columns gives 45.
        // columnSize must not be zero here.
        if (isTopGridType) {
            if (layoutType == 1) {
                pMargin[0] = 8;
                //右间距
                pMargin[1] = 0;
                //下间距
                pMargin[2] = 8;
                //左间距
                pMargin[3] = (layoutWidth / columnSize) / 2;
            } else {
                getCommonMargin(pMargin);
            }
            return;
        }
        // Otherwise, only layoutType 1 with more than four columns gets half-column margins on
        // both sides; width 360 with 6 columns gives 30. Every other case uses the common margin.
        if (columnSize <= 4 || layoutType != 1) {
            getCommonMargin(pMargin);
        } else {
            pMargin[0] = 8;
            pMargin[1] = (layoutWidth / columnSize) / 2;
            pMargin[2] = 8;
            pMargin[3] = (layoutWidth / columnSize) / 2;
        }
    }

    /**
     * The first value is 24 for layoutType 2 when there are five or more columns or the top grid
     * type is set, and 0 in every other case; the second value is always 8. hVGap needs at least
     * two slots.
     */
    public static void getCommonGridImgGap(int[] hVGap, int layoutType, int columnSize, boolean isTopGridType) {
        if (layoutType == 2 && (columnSize >= 5 || isTopGridType)) {
            hVGap[0] = 24;
            hVGap[1] = 8;
        } else {
            hVGap[0] = 0;
            hVGap[1] = 8;
        }
    }


    /**
     * 过滤大于0的值.
     *
     * @param layoutInfo LayoutInfo
     * @return boolean
     */
    public static boolean isNeedFilter(LayoutInfo layoutInfo) {
        // A null layout or an empty layoutType counts as needing a filter, so the method returns
        // true.
        if (layoutInfo == null) {
            return true;
        }
        String layoutType = layoutInfo.getLayoutType();
        if (BaseUtils.isEmpty(layoutType)) {
            return true;
        }
        int type = 0;
        // A layoutType that is not a number is logged at debug level and left as 0, so the method
        // returns false; "3" gives true, while "0", "-2" or "abc" give false.
        try {
            type = Integer.parseInt(layoutType);
        } catch (NumberFormatException e) {
            AppLog.LogChannel logChannel = AppLog.Companion;
            AppLog.LogChannel.debug(TAG, "isNeedFilter Exception");
        }
        return type > 0;
    }

    /**
     * 拆分onePlusN卡片.
     *
     */
    public static void spitOnePlusLayoutFloorInfo(int imeiVersion, PageInfo pageInfo, FloorInfo floorInfo) {
        //左右滚动平板不支持N值大于4的楼层，需要插入一个截断之后的楼层
        if (floorInfo == null || pageInfo == null || !"OnePlusNLayout".equalsIgnoreCase(floorInfo.getType())) {
            return;
        }
        // Only a version of 4 or below splits the floor; anything above keeps it whole.
        if (imeiVersion > 4) {
            return;
        }
        List<BaseUIData> itemList = floorInfo.getItems();
        // With three items or fewer nothing is split; 5 items, for example, leave 3 in this floor
        // and move 2 to the new one.
        if (itemList == null || itemList.size() <= 3) {
            return;
        }
        // subList returns views backed by itemList, so both floors share storage with the original
        // list, and that list must not be structurally changed afterwards.
        List<BaseUIData> tempItem = itemList.subList(3, itemList.size());
        FloorInfo tempFloor = new FloorInfo();
        tempFloor.setHeader(null);
        tempFloor.setFooter(null);
        tempFloor.setPageInfo(pageInfo);
        // The extra items become a TwoColumnLayout floor that shares the original's data ID and
        // group ID and has no header, footer or child floors.
        tempFloor.setType("TwoColumnLayout");
        tempFloor.setDataId(floorInfo.getDataId());
        tempFloor.setItems(tempItem);
        tempFloor.setBottomChild(null);
        tempFloor.setTopChild(null);
        tempFloor.setGroupId(floorInfo.getGroupId());
        // The margin is {0, end, 8, start}, so there is no top margin under the first floor.
        int[] margin = new int[4];
        getCommonMargin(margin);
        JsonObject style = new JsonObject();
        JsonArray marginArray = new JsonArray();
        marginArray.add(0);
        marginArray.add(margin[1]);
        marginArray.add(margin[2]);
        marginArray.add(margin[3]);
        style.add("margin", marginArray);
        tempFloor.setStyle(style);
        //将其设置成FloorInfo中的bottomChild
        floorInfo.setBottomChild(tempFloor);
        //设置数据剪切
        List<BaseUIData> dataList=itemList.subList(0, 3);
        // The original floor keeps only the first three items.
        floorInfo.setItems(dataList);
    }

}
