/*
 * Builds the gift section of a product page for a selected SKU. bindGifts inflates the gift stub
 * if it is still present, finds the wrapper and list layouts, and calls renderGifts. renderGifts
 * groups in-stock gifts by disPrdId, trims each group to its color variants or one random gift,
 * and adds one row per group. Each row shows the gift stored as selected for that product, or the
 * group's first gift, with color circles when the gift has a color attribute. Tapping a row opens
 * the gift's product page. Tapping a color stores that gift in productPresenter.selectedSku and
 * re-renders every row.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.vmalldata.constant.Constants;
import com.android.vmalldata.utils.CoinUtils;
import com.android.vmalldata.utils.JumpActivityUtils;
import com.android.vmalldata.utils.UIUtils;
import com.android.vmalldata.utils.image.ImageUtils;
import com.android.vmalldata.utils.image.PathUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.common.view.AutoWrapLinearLayout;
import com.dorbebex.global.common.view.CircleView;
import com.dorbebex.global.product.entities.SkuInfo;
import com.dorbebex.global.utils.common.Utils;
import com.ixlavik.framework.entities.GbomAttr;
import com.ixlavik.framework.entities.GiftInfo;
import com.ixlavik.framework.utils.BaseUtils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.DensityUtil;

/*
 * [
 *  It is the gift controller of product.
 * ]
 *
 */
public final class ProductGiftController {

    /**
     * [interaction layout with the user]
     */

    public LinearLayout giftWrapper;
    /**
     * Must be set by bindGifts before renderGifts runs, because renderGifts clears it first.
     */
    public LinearLayout giftListLayout;

    private Context context;

    CartRequestParams productPresenter;

    /**
     * Selected gifts keyed by the String form of disPrdId, read again from selectedSku at each
     * render.
     */
    private LinkedHashMap<String, GiftInfo> selectedGiftMap;

    /**
     * [Gift controller initialization]
     *
     * @param context context
     *@param productPresenter
     *            Operation interface
     */
    ProductGiftController(Context context, CartRequestParams productPresenter) {
        this.context = context;
        this.productPresenter = productPresenter;

    }

    /**
     * [Binding gift layout]
     * @param itemView [view containing the gift layout]
     * @param skuInfo [Selected sku information]
     */
    public void bindGifts(View itemView, SkuInfo skuInfo) {

        ViewStub viewStub = itemView.findViewById(R.id.prd_gift_viewstub);
        // The stub is found only before its first inflation, since inflating replaces it in the
        // hierarchy; later calls reuse the inflated views.
        if (null != viewStub) {
            viewStub.setLayoutResource(R.layout.prd_gift_view);
            viewStub.inflate();
        }

        giftWrapper = itemView.findViewById(R.id.attr_product_gift_ll);
        giftListLayout = itemView.findViewById(R.id.attr_product_gift_list);
        renderGifts(skuInfo.getGiftList());

        // Visibility follows isGiftListValid, which is decided apart from whether any rows were
        // added.
        boolean isGiftListValid = skuInfo.isGiftListValid();

        if (giftWrapper != null) {
            giftWrapper.setVisibility(isGiftListValid ? View.VISIBLE : View.GONE);

        }
    }

    /**
     * [Binding gift layout]
     *
     * @param giftList
     *            [gift list]
     */
    final void renderGifts(List<GiftInfo> giftList) {
        giftListLayout.removeAllViews();
        // The LinkedHashMap keeps insertion order, so rows follow the order in which each disPrdId
        // first appears among in-stock gifts.
        LinkedHashMap<Long, List<GiftInfo>> groupMap = groupGiftsByProduct(giftList);
        selectDisplayGifts(groupMap);
        if (productPresenter != null) {
            // Selections are refreshed before rows are built, so each row can show the gift
            // already chosen for its product.
            selectedGiftMap = productPresenter.selectedSku.getSelectedGiftMap();

        }
        // Counts the rows added; only the first row, at index 0, hides its divider line.
        int avoidIncreaseIndex = 0;
        for (Long disPrdId : groupMap.keySet()) {
            GiftInfo selectedGift = null;
            if (selectedGiftMap != null) {
                selectedGift = selectedGiftMap.get(String.valueOf(disPrdId));
            }
            List<GiftInfo> distPrdIdList = groupMap.get(disPrdId);
            if (!BaseUtils.isListEmpty(distPrdIdList)) {
                // The color panel decision uses the group's first gift. After selectDisplayGifts,
                // a group with any color gift holds only color gifts.
                addGiftItem(selectedGift, distPrdIdList, ViewStateUtils.hasOaColorAttr(distPrdIdList.get(0)),
                        avoidIncreaseIndex == 0);
                avoidIncreaseIndex++;
            }
        }

    }

    private void addGiftItem(GiftInfo selectedGift, List<GiftInfo> giftList,
                             boolean hasOaColorAttr, boolean isFirstItem) {
        // show default gift info
        if (null == selectedGift) {
            // Example: for group [A, B] with no stored selection, A is shown and is then stored as
            // selected on the next line.
            selectedGift = giftList.get(0);
        }

        // Saving the shown gift makes the default become the stored selection, so later renders
        // keep showing it.
        this.productPresenter.selectedSku.setSelectedGiftMap(selectedGift);
        View itemView = View.inflate(context, R.layout.product_giftinfo_item, null);
        ImageView giftsPicView = itemView.findViewById(R.id.iv_gift_info_pic);
        TextView giftsName = itemView.findViewById(R.id.tv_gift_info_name);
        TextView giftsPrice = itemView.findViewById(R.id.tv_gift_info_price);
        //增加属性展示
        TextView giftAttr = itemView.findViewById(R.id.tv_gift_value);
        //gift叠加层样式
        View divideLine = itemView.findViewById(R.id.divide_line);
        divideLine.setVisibility(isFirstItem ? View.GONE : View.VISIBLE);
        //gift颜色选择框
        AutoWrapLinearLayout giftColorsPanel = itemView.findViewById(R.id.prd_gift_color_layout);

        giftsName.setText(selectedGift.getSbomName());
        // Clears any previous image before an image path is known, so a gift without photo path or
        // name shows an empty transparent picture.
        giftsPicView.setImageBitmap(null);
        giftsPicView.setBackgroundResource(com.jallevio.login.R.color.transparent);
        if (!TextUtils.isEmpty(selectedGift.getPhotoPath()) && !TextUtils.isEmpty(selectedGift.getPhotoName())) {

            String giftPicPath = selectedGift.getPhotoPath();
            String giftPicName = selectedGift.getPhotoName();
            ImageUtils.bindRadiusImage(giftsPicView,
                    PathUtils.getImageRealPath(giftPicPath, giftPicName), true);
        }

        giftsPrice.setText(CoinUtils.getCoin(selectedGift.getPrice().doubleValue(), "######.##"));
        //设置颜色选择框隐藏
        giftColorsPanel.setVisibility(View.GONE);
        //组装gift属性切换
        StringBuilder builder = new StringBuilder();
        // Joins the non-empty values of displayable attributes with ", ". Example: values "Black",
        // "" and "64GB" build "Black, 64GB, ".
        for(int i=0; i<selectedGift.getGbomAttrList().size(); i++){
            if(!Utils.isNonDisPlay(selectedGift.getGbomAttrList().get(i).getAttrName())) {
                String attrValue = selectedGift.getGbomAttrList().get(i).getAttrValue();
                if(!TextUtils.isEmpty(attrValue)) {
                    builder.append(attrValue);
                    builder.append(", ");
                }
            }
        }
        if (!TextUtils.isEmpty(builder)) {
            // Drops the trailing ", " left by the loop, turning "Black, 64GB, " into "Black,
            // 64GB".
            builder = new StringBuilder(builder.substring(0, builder.length() - 2));
        }
        giftAttr.setVisibility(TextUtils.isEmpty(builder) ? View.GONE : View.VISIBLE);
        giftAttr.setText(builder);
        if (hasOaColorAttr) {
            giftColorsPanel.setVisibility(View.VISIBLE);
            giftColorsPanel.horizontalSpacing = context.getResources()
                    .getDimensionPixelOffset(com.jallevio.login.R.dimen.font20);
            giftColorsPanel.verticalSpacing = context.getResources()
                    .getDimensionPixelOffset(com.jallevio.login.R.dimen.font15);

            // Wrapping width is the screen width minus 120 dp converted to pixels.
            giftColorsPanel.maxLineWidth = Constants.getScreenWidth()
                    - UIUtils.dpToPx(context, 120.0f);
            // One circle per gift in the group, so each color variant can be picked.
            for (GiftInfo giftColor : giftList) {
                addColorItem(giftColorsPanel, giftColor, selectedGift);
            }
        }
        // set gift item click jump
        itemView.setOnClickListener(new GiftJumpClickListener(context, selectedGift.getDisPrdId(),
                selectedGift.getSbomCode()));
        giftListLayout.addView(itemView);
    }

    private void addColorItem(AutoWrapLinearLayout giftColorsPanel, GiftInfo giftColor,
                              GiftInfo giftRet) {
        // add normal color item
        CircleView giftSimpColor = (CircleView) View.inflate(context, R.layout.prd_attr_color_item, null);
        giftSimpColor.setMinimumHeight(DensityUtil.dip2px(27));
        giftSimpColor.setMinimumWidth(DensityUtil.dip2px(27));
        giftSimpColor.setRadius(10);
        // Only the first color-named attribute fills the circle; with none, the circle keeps its
        // inflated default.
        for (GbomAttr gbomAttr : giftColor.getGbomAttrList()) {
            if (ViewStateUtils.isOaColorName(gbomAttr.getAttrName())) {
                giftSimpColor.setColorCircle(ViewStateUtils.colorFromName(gbomAttr.getAttrValue()));
                break;
            }
        }

        // Marked selected when its sbomCode matches the gift shown in the row.
        giftSimpColor.setSelected(giftRet.getSbomCode().equals(giftColor.getSbomCode()));
        giftSimpColor.setOnClickListener(new GiftSelectClickListener(giftColor));
        giftColorsPanel.addView(giftSimpColor);
    }

    private static LinkedHashMap<Long, List<GiftInfo>> groupGiftsByProduct(
            List<GiftInfo> giftList) {
        LinkedHashMap<Long, List<GiftInfo>> groupMap = new LinkedHashMap<Long, List<GiftInfo>>();
        for (GiftInfo gift : giftList) {
            // Gifts with inventory of zero or less are dropped, so a product whose gifts are all
            // out of stock gets no group and no row.
            if (gift.getInventory() > 0) {
                List<GiftInfo> groupList = groupMap.get(gift.getDisPrdId());
                if (groupList == null) {
                    groupList = new ArrayList<GiftInfo>();
                }

                groupList.add(gift);
                groupMap.put(gift.getDisPrdId(), groupList);
            }

        }
        return groupMap;
    }

    /**
     * Within each group, any color gift means only the color gifts are kept. Otherwise more than
     * one gift is cut to a single random one, and a one-gift group stays as it is. Existing keys
     * are only overwritten, which does not change the key set being iterated.
     */
    private static void selectDisplayGifts(LinkedHashMap<Long, List<GiftInfo>> groupMap) {
        // not gift with color attr,just display random one
        for (Long disPrdId : groupMap.keySet()) {
            List<GiftInfo> distPrdIdList = groupMap.get(disPrdId);
            boolean hasColor = false;
            List<GiftInfo> subGiftList = new ArrayList<GiftInfo>();
            List<GiftInfo> validGiftList = new ArrayList<GiftInfo>();
            for (GiftInfo gift : distPrdIdList) {
                if (gift.getInventory() > 0) {
                    validGiftList.add(gift);
                    if (ViewStateUtils.hasOaColorAttr(gift)) {
                        subGiftList.add(gift);
                        hasColor = true;
                    }
                }

            }
            if (hasColor) {
                groupMap.put(disPrdId, subGiftList);
            } else if (validGiftList.size() > 1) {
                List<GiftInfo> displayGifts = new ArrayList<GiftInfo>();
                SecureRandom secureRandom = new SecureRandom();
                // nextInt(n) yields 0 to n − 1; for example, n = 3 gives 0, 1 or 2. The random
                // pick is redone on every render, so the shown gift can change.
                int random = secureRandom.nextInt(validGiftList.size());
                random = Math.min(random, validGiftList.size() - 1);
                displayGifts.add(validGiftList.get(random));
                groupMap.put(disPrdId, displayGifts);
            }
        }

    }

    /*
     * [
     * It is a click event for gift item to jump
     * ]
     */
    static final class GiftJumpClickListener implements View.OnClickListener {

        private long prdId;
        private String skuCode;
        //context
        private Context context;

        GiftJumpClickListener(Context context, long prdId, String skuCode) {
            this.prdId = prdId;
            this.skuCode = skuCode;
            this.context = context;
        }

        @Override
        public final void onClick(View v) {
            // The target page receives the gift's product id as a string and its sbomCode as
            // skuCode.
            Map<String, String> map = new HashMap<String, String>();
            map.put("prdId", String.valueOf(prdId));
            map.put("skuCode", skuCode);
            JumpActivityUtils.startActivityByPrdId(context, map, false);
        }
    }

    /**
     * Not static, so it can reach productPresenter and renderGifts of the enclosing controller.
     */
    final class GiftSelectClickListener implements View.OnClickListener {

        private GiftInfo gift;

        GiftSelectClickListener(GiftInfo gift) {
            this.gift = gift;
        }

        @Override
        public final void onClick(View v) {
            // Tapping the gift that is already selected returns early, without storing or
            // re-rendering.
            if (productPresenter.selectedSku.isGiftSelected(gift)) {
                return;
            }
            productPresenter.selectedSku.setSelectedGiftMap(gift);
            // Rebuilds every row from selectedSku's gift list, which re-runs grouping and random
            // picks for groups without colors.
            renderGifts(productPresenter.selectedSku.getGiftList());

        }

    }

}
