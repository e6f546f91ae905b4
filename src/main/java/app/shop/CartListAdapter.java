/*
 * Renders each cart entry as one list row. getView inflates or reuses a row and caches its views
 * in a CartItemViewHolder. It then styles the row as valid or invalid, fills name, prices,
 * description, image and tax, and sets the quantity editor's limit and value. Sub-items are split
 * by ShopCartUtils into a service list and a gift list: gifts become child rows through
 * bindChildItems, and when an Extend is bound to the item one of the two service bindings fills
 * the service area. The selectedQty field is shared between these steps: getView sets it before
 * the service bindings copy it into their click listeners, and the quantity callback overwrites
 * it. Clicks leave through the small listener classes to the CartActionListener or to the
 * OnClickListener supplied at construction.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.vmalldata.utils.CoinUtils;
import com.android.vmalldata.utils.UIUtils;
import com.android.vmalldata.utils.image.ImageUtils;
import com.android.vmalldata.utils.image.PathUtils;
import com.android.vmalldata.view.AutoFlowLayout;
import com.android.vmalldata.view.CustomFontTextView;
import com.dorbebex.global.R;
import com.dorbebex.global.cart.entities.CartItemInfo;
import com.dorbebex.global.cart.entities.CartSbomExtendInfo;
import com.dorbebex.global.cart.entities.CartSbomInfo;
import com.dorbebex.global.cart.entities.Extend;
import com.dorbebex.global.cart.utils.ShopCartUtils;
import com.dorbebex.global.cart.view.CartProEditNumLayout;
import com.ixlavik.framework.utils.BaseUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The list view calls getCount and getView for each row, while getItem and getItemId return null
 * and 0 rather than row data, so row data is read from items directly.
 */
public final class CartListAdapter extends BaseAdapter {
    /**
     * Created on the first S1, S6 or S15 service entry and reused for every later row, with its
     * fields overwritten before each bindTo.
     */
    private ServiceItemBinder serviceBinder;
    /**
     * When true, tapping a gift child row does not open its product page; ProductClickListener
     * reads it.
     */
    boolean disableJump;
    /**
     * Rows in display order; getCount returns its size, so it must be non-null before the list is
     * drawn.
     */
    List<CartItemInfo> items;
    /**
     * Extend entries matched against each item to decide whether and how the service area is
     * shown.
     */
    List<Extend> extendList;
    Context context;
    /**
     * Receives quantity changes and extend selections; the listener classes reach it through the
     * adapter.
     */
    CartActionListener actionListener;
    private View.OnClickListener clickListener;
    /**
     * Quantity of the row most recently bound: set in getView before the service bindings copy it,
     * and overwritten when the quantity editor reports a new value.
     */
    String selectedQty;

    CartListAdapter(Context mContext, List<CartItemInfo> data, List<Extend> list, View.OnClickListener clickListener,
            CartActionListener actionListener, boolean disableJump) {
        this.context = mContext;
        items = data;
        extendList = list;
        this.clickListener = clickListener;
        this.actionListener = actionListener;
        this.disableJump = disableJump;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CartItemViewHolder viewHolder;
        View view = convertView;
        // A null convertView means no recycled row, so the layout is inflated and its views are
        // looked up once; the holder is stored as the tag so a recycled row skips findViewById.
        if (view == null) {
            viewHolder = new CartItemViewHolder();
            view = View.inflate(context, R.layout.cart_listview_item, null);
            viewHolder.productImage = view.findViewById(R.id.cart_list_item_prd_img);
            viewHolder.productNameText = view.findViewById(R.id.product_name);
            viewHolder.childLayout = view.findViewById(R.id.child_item_layout);
            viewHolder.serviceLayout = view.findViewById(R.id.child_service_item_layout);
            viewHolder.salePriceText = view.findViewById(R.id.product_salePrice);
            viewHolder.originalPriceText = view.findViewById(R.id.product_originalPrice);
            viewHolder.bundleText = view.findViewById(R.id.product_bundle);
            viewHolder.itemDescText = view.findViewById(R.id.item_des);
            viewHolder.qtyIdText = view.findViewById(R.id.qtyid);
            viewHolder.qtyText = view.findViewById(R.id.product_qty);
            viewHolder.selectIcon = view.findViewById(R.id.product_select_cb);
            viewHolder.buyNumLayout = view.findViewById(R.id.cart_buy_layout);
            viewHolder.invalidText = view.findViewById(R.id.product_invalid);
            viewHolder.copyTaxText = view.findViewById(R.id.copy_tax);
            viewHolder.ecoTaxText = view.findViewById(R.id.eco_tax);
            view.setTag(viewHolder);
        } else {
            viewHolder = (CartItemViewHolder) view.getTag();
        }
        // Both optional sections are hidden first, so a recycled row never keeps a previous item's
        // gift or service views; they are shown again below only when this item needs them.
        viewHolder.childLayout.setVisibility(View.GONE);
        viewHolder.serviceLayout.setVisibility(View.GONE);
        // Only a position the helper confirms exists in items is bound; otherwise the row is
        // returned with both sections hidden and its other views as they were.
        if (BaseUtils.checkListPositionExistence(items, position)) {
            CartItemInfo item = items.get(position);
            // Must be set before bindServiceTowItem or bindServiceItem run, because they copy it
            // into their click listeners.
            selectedQty = item.getQty();
            int invalidCauseReason = item.getInvalidCauseReason();
            // Reason 0 marks a valid item, and every color that setInvalidStyle changes is reset
            // here, because a recycled row may last have shown an invalid item.
            if (invalidCauseReason == 0) {
                viewHolder.invalidText.setVisibility(View.GONE);
                viewHolder.bundleText.setBackground(context.getResources().getDrawable(R.drawable.product_bundle_shape));
                viewHolder.productNameText.setTextColor(
                        context.getResources().getColor(com.jallevio.login.R.color.cart_product_name_color));
                viewHolder.itemDescText.setTextColor(
                        context.getResources().getColor(com.jallevio.login.R.color.cart_product_qty_color));
                viewHolder.qtyIdText.setTextColor(
                        context.getResources().getColor(com.jallevio.login.R.color.cart_product_qty_color));
                viewHolder.qtyText.setTextColor(
                        context.getResources().getColor(com.jallevio.login.R.color.cart_product_qty_color));
                viewHolder.originalPriceText.setTextColor(
                        context.getResources().getColor(com.jallevio.login.R.color.cart_product_originalPrice_color));
                viewHolder.salePriceText.setTextColor(
                        context.getResources().getColor(com.jallevio.login.R.color.cart_product_salePrice_color));
            } else {
                setInvalidStyle(viewHolder);
            }
            // Starts from the horizontal price layout and switches to the vertical one only when
            // the helper, given both price strings and 7, reports them too long.
            UIUtils.setHorizontalLayout(context, viewHolder.salePriceText, viewHolder.originalPriceText);
            if (UIUtils.priceLengthIsTooLong(item.getSalePrice().toString(), item.getOriginalPrice().toString(), 7)) {
                UIUtils.setCommendVerticalLayout(context, viewHolder.salePriceText, viewHolder.originalPriceText);
            }
            CartItemViewBinder.bindSelectIcon(viewHolder.selectIcon, item, this.clickListener);
            // A new callback on each bind replaces the one left by the row's previous item, so
            // edits reach this item; it updates selectedQty and reports the new value to
            // actionListener.
            viewHolder.buyNumLayout.listener = new IntResultCallback() {
                @Override
                public void onResult(int result) {
                    selectedQty = String.valueOf(result);
                    actionListener.onQuantityChanged(result, item);
                }
            };
            String itemType = item.getItemType();
            // Sub-items are sorted, then split by type, with serviceList and giftList filled in
            // place by the helper.
            List<CartItemInfo> subItems = ShopCartUtils.sortCartItem(item.getSubItems());
            List<CartItemInfo> serviceList = new ArrayList();
            ArrayList<CartItemInfo> giftList = new ArrayList();
            ShopCartUtils.sortCartItemType(subItems, serviceList, giftList);
            // Item type P shows the bundle tag; every other type hides it.
            if (TextUtils.equals(itemType, "P")) {
                viewHolder.bundleText.setVisibility(View.VISIBLE);
                viewHolder.bundleText.setText(
                        context.getResources().getString(com.jallevio.login.R.string.order_detail_product_tag_bundle));
            } else {
                viewHolder.bundleText.setVisibility(View.GONE);
            }
            viewHolder.productNameText.setText(item.getItemName());
            CartSbomInfo cartSbomInfo = item.getSbom();
            // The sale price is shown with the currency icon and the BigDecimal's own string form,
            // while bindPrice receives both prices with trailing zeros stripped.
            viewHolder.salePriceText.setText(context.getResources().getString(com.jallevio.login.R.string.pay_icon,
                    CoinUtils.getPayIcon(), String.valueOf(item.getSalePrice())));
            CartItemViewBinder.bindPrice(viewHolder.originalPriceText, item,
                    ShopCartUtils.stripTrailingZeros(item.getSalePrice()),
                    ShopCartUtils.stripTrailingZeros(item.getOriginalPrice()), context);
            CartItemViewBinder.bindDesc(viewHolder.itemDescText, cartSbomInfo);
            // The service area is filled only when an Extend is bound to this item: with service
            // sub-items present the list-style binding is used, without them the tag-style binding
            // shows the Extend's options.
            if (ShopCartUtils.isBoundExtend(extendList, item)) {
                Extend cartPageExtend = ShopCartUtils.getCartExtend(extendList, item);
                if (serviceList.size() > 0) {
                    bindServiceTowItem(item, cartPageExtend, serviceList, viewHolder);
                } else {
                    bindServiceItem(item, cartPageExtend, viewHolder);
                }
            }
            // A quantity that does not parse is logged and left at 0, for example "3" gives 3 but
            // "3.0" or null gives 0.
            int quantity = 0;
            try {
                quantity = Integer.parseInt(item.getQty());
            } catch (NumberFormatException e) {
                AppLog.getInstance().error("CartAdapter", "getView NumberFormatException");
            }
            // Both limits start at 0 and are folded with ShopCartUtils.getMin over each gift's
            // limits and then the main item's; they stay 0 when the item has no sbom.
            int sbomMax = 0;
            int productMax = 0;
            if (cartSbomInfo != null) {
                String photoUrl = PathUtils.getImageRealPath(cartSbomInfo.getPhotoPath(), cartSbomInfo.getPhotoName());
                ImageUtils.bindRadiusImage(viewHolder.productImage, photoUrl, false);
                viewHolder.productImage.setTag(photoUrl);
                // Old child rows are removed before adding, so a recycled row does not stack gift
                // rows from earlier binds.
                if (!BaseUtils.isListEmpty(giftList)) {
                    viewHolder.childLayout.setVisibility(View.VISIBLE);
                    viewHolder.childLayout.removeAllViews();
                    bindChildItems(viewHolder, giftList, invalidCauseReason, 0, 0, item);
                } else {
                    viewHolder.childLayout.setVisibility(View.GONE);
                }
                int sbomLimit = cartSbomInfo.getSbomLimit();
                int productLimit = cartSbomInfo.getProductLimit();
                for (CartItemInfo gift : giftList) {
                    CartSbomInfo giftSbom = gift.getSbom();
                    if (giftSbom != null) {
                        sbomMax = ShopCartUtils.getMin(sbomMax, giftSbom.getSbomLimit());
                        productMax = ShopCartUtils.getMin(productMax, giftSbom.getProductLimit());
                    }
                }
                sbomMax = ShopCartUtils.getMin(sbomMax, sbomLimit);
                productMax = ShopCartUtils.getMin(productMax, productLimit);
            } else {
                // Without an sbom the image and its tag are cleared, so a recycled row shows no
                // stale picture.
                viewHolder.productImage.setImageDrawable(null);
                viewHolder.productImage.setTag(null);
            }
            int minLimit = ShopCartUtils.doWithLimit(sbomMax, productMax);
            int invalidCauseLeftValue = item.getInvalidCauseLeftValue();
            // A valid item uses the combined limit, and an invalid item is also capped by its left
            // value, for example a limit of 5 and a left value of 2 give 2.
            if (item.getInvalidCauseReason() == 0) {
                viewHolder.buyNumLayout.setMinLimit(minLimit);
            } else {
                viewHolder.buyNumLayout.setMinLimit(Math.min(minLimit, invalidCauseLeftValue));
            }
            viewHolder.buyNumLayout.setEditText(quantity);
            CartItemViewBinder.bindTax(item, viewHolder.copyTaxText, viewHolder.ecoTaxText);
        }
        return view;
    }


    /**
     * Builds the service block for an item that has service sub-items: the text colors follow the
     * item's validity, bindServiceItems fills the service rows, and a tap on the detail area sends
     * the Extend's sbom list, the current selectedQty, the service list and the item id to
     * onExtendSelected.
     */
    private void bindServiceTowItem(CartItemInfo invalisve, Extend cartPageExtend,
            List<CartItemInfo> serviceList, CartItemViewHolder viewHolder) {
        // Copied now, so the listener keeps the quantity from this bind and not later edits.
        String qty = selectedQty;
        String itemId = invalisve.getItemId();
        RelativeLayout childItemView = (RelativeLayout) View.inflate(context, R.layout.cart_service_not_tow_item, null);
        LinearLayout child = childItemView.findViewById(R.id.detail);
        TextView leftNoText = (CustomFontTextView) childItemView.findViewById(R.id.tag_name);
        TextView rightNoText = (CustomFontTextView) childItemView.findViewById(R.id.tag_change);
        if (invalisve.getInvalidCauseReason() != 0) {
            leftNoText.setTextColor(context.getResources().getColor(com.jallevio.login.R.color.cart_product_name_color_no));
            rightNoText.setTextColor(context.getResources().getColor(com.jallevio.login.R.color.cart_product_name_color_no));
        } else {
            leftNoText.setTextColor(context.getResources().getColor(com.jallevio.login.R.color.cart_product_name_color));
            rightNoText.setTextColor(context.getResources().getColor(com.jallevio.login.R.color.cart_product_name_color));
        }
        bindServiceItems(serviceList, itemId, invalisve.getInvalidCauseReason(), childItemView);
        final List<CartSbomExtendInfo> extendsSbomLists = cartPageExtend.getExtendsSbomList();
        // The outer view has its own listener, so taps outside the detail area go to
        // EmptyLogClickListener instead.
        childItemView.setOnClickListener(new EmptyLogClickListener(this));
        child.setOnClickListener(new ExtendDetailClickListener(this, extendsSbomLists, qty, serviceList, itemId));
        viewHolder.serviceLayout.setVisibility(View.VISIBLE);
        // Cleared before adding, so each row holds only one service block.
        viewHolder.serviceLayout.removeAllViews();
        viewHolder.serviceLayout.addView(childItemView);

    }

    /**
     * Builds the service block for an item with a bound Extend but no service sub-items: the
     * Extend's sbom list is sorted by ShopCartUtils and shown as tags in an AutoFlowLayout, and a
     * tap on the detail area sends the unsorted list, selectedQty and the item to
     * ExtendClickListener.
     */
    private void bindServiceItem(CartItemInfo item, Extend cartPageExtend, CartItemViewHolder viewHolder) {
        String qty = selectedQty;
        RelativeLayout childItemView = (RelativeLayout) View.inflate(context, R.layout.cart_service_not_item, null);
        LinearLayout child = childItemView.findViewById(R.id.detail);
        final AutoFlowLayout autoFlowLayout = childItemView.findViewById(R.id.afl_cotent);
        final List<CartSbomExtendInfo> extendsSbomList = cartPageExtend.getExtendsSbomList();
        final List<CartSbomExtendInfo> cartListType = ShopCartUtils.sortCartListType(extendsSbomList);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Emptied first so tags from a previous bind are not kept.
        autoFlowLayout.removeAllViews();
        CartItemViewBinder.bindExtendTags(cartListType, inflater, true, true, true, autoFlowLayout);
        childItemView.setOnClickListener(new ServiceLogClickListener(this));
        child.setOnClickListener(new ExtendClickListener(this, extendsSbomList, qty, item));
        viewHolder.serviceLayout.setVisibility(View.VISIBLE);
        viewHolder.serviceLayout.removeAllViews();
        viewHolder.serviceLayout.addView(childItemView);
    }

    /**
     * Binds the service items (types S1, S6 and S15) into the given layout.
     */
    private void bindServiceItems(List<CartItemInfo> serviceList, String itemId, int invalidCauseReason,
            RelativeLayout layout) {
        // Each S1, S6 or S15 entry sets the shared binder's reason, item id and full service list,
        // then binds it to the layout again; other types are skipped, so a list with none of these
        // three types binds nothing.
        for (CartItemInfo info : serviceList) {
            if ("S1".equals(info.getItemType())) {
                if (serviceBinder == null) {
                    serviceBinder = new ServiceItemBinder(context);
                }
                ServiceItemBinder binder = serviceBinder;
                binder.invalidCauseReason = invalidCauseReason;
                binder.serviceItems = serviceList;
                binder.itemId = itemId;
                if (binder == null) {
                    serviceBinder = new ServiceItemBinder(context);
                }
                serviceBinder.bindTo(layout);
                continue;
            }
            if ("S6".equals(info.getItemType())) {
                if (serviceBinder == null) {
                    serviceBinder = new ServiceItemBinder(context);
                }
                ServiceItemBinder binder = serviceBinder;
                binder.invalidCauseReason = invalidCauseReason;
                binder.serviceItems = serviceList;
                binder.itemId = itemId;
                if (binder == null) {
                    serviceBinder = new ServiceItemBinder(context);
                }
                serviceBinder.bindTo(layout);
                continue;
            }
            if ("S15".equals(info.getItemType())) {
                if (serviceBinder == null) {
                    serviceBinder = new ServiceItemBinder(context);
                }
                ServiceItemBinder binder = serviceBinder;
                binder.invalidCauseReason = invalidCauseReason;
                binder.serviceItems = serviceList;
                binder.itemId = itemId;
                if (binder == null) {
                    serviceBinder = new ServiceItemBinder(context);
                }
                serviceBinder.bindTo(layout);
            }
        }
    }


    /**
     * 处理子列表
     */
    private void bindChildItems(CartItemViewHolder holder, List<CartItemInfo> giftList, int invalidCauseReason,
            int sbomLimitTemp, int productLimitTemp, CartItemInfo invalisve) {
        // One child view is inflated for each gift entry and appended to childLayout, which the
        // caller has already emptied.
        for (int position = 0; position < giftList.size(); position++) {
            CartItemInfo childItem = giftList.get(position);
            CartSbomInfo sbom = childItem.getSbom();
            View childView = (RelativeLayout) View.inflate(context, R.layout.cart_listview_child_item, null);
            TextView proNameText = childView.findViewById(R.id.product_child_name);
            TextView sepraterLine = childView.findViewById(R.id.seprater_line);
            ImageView proImage = childView.findViewById(R.id.cart_list_child_item_prd_img);
            TextView itemDesText = childView.findViewById(R.id.product_child_des);
            TextView qtyText = childView.findViewById(R.id.product_child_num);
            TextView salePriceText = childView.findViewById(R.id.child_product_salePrice);
            TextView originalPriceText = childView.findViewById(R.id.child_product_originalPrice);
            TextView typeText = childView.findViewById(R.id.product_child_type);
            TextView invalidText = childView.findViewById(R.id.item_product_invalid);
            TextView copyTaxText = childView.findViewById(R.id.copy_tax);
            TextView ecoTaxText = childView.findViewById(R.id.eco_tax);
            int invalidCauseReasonTemp = childItem.getInvalidCauseReason();
            // Only the first child shows the separator line.
            if (position == 0) {
                sepraterLine.setVisibility(View.VISIBLE);
            } else {
                sepraterLine.setVisibility(View.GONE);
            }
            UIUtils.setHorizontalLayout(context, salePriceText, originalPriceText);
            if (UIUtils.priceLengthIsTooLong(childItem.getSalePrice().toString(),
                    childItem.getOriginalPrice().toString(), 7)) {
                UIUtils.setVerticalLayout(context, salePriceText, originalPriceText);
            }
            // Type G shows the gift tag and, further down, hides both prices.
            if (TextUtils.equals(childItem.getItemType(), "G")) {
                typeText.setVisibility(View.VISIBLE);
                typeText.setText(context.getResources().getString(
                        com.jallevio.login.R.string.order_detail_product_tag_gift), null);
            } else {
                typeText.setVisibility(View.GONE);
            }
            proNameText.setText(childItem.getItemName());
            // The child's own reason picks the tag style and the invalid label; a nonzero parent
            // reason then greys the tag background as well.
            if (invalidCauseReasonTemp == 0) {
                invalidText.setVisibility(View.GONE);
                typeText.setBackground(context.getResources().getDrawable(R.drawable.product_gift_shape));
            } else {
                invalidText.setVisibility(View.VISIBLE);
                typeText.setBackgroundColor(context.getResources().getColor(com.jallevio.login.R.color.font_color_9));
                typeText.setTextColor(context.getResources().getColor(com.jallevio.login.R.color.white));
            }
            if (invalidCauseReason != 0) {
                typeText.setBackgroundColor(context.getResources().getColor(com.jallevio.login.R.color.font_color_9));
            }
            // The name keeps its normal color only when both the parent and child reasons are 0.
            if (invalidCauseReason == 0 && invalidCauseReasonTemp == 0) {
                proNameText.setTextColor(context.getResources().getColor(com.jallevio.login.R.color.font_color_1D));
            } else {
                proNameText.setTextColor(context.getResources().getColor(com.jallevio.login.R.color.font_color_9));
            }
            // Bitwise OR is 0 only when both reasons are 0, for example 0|0 gives 0 but 0|4 gives
            // 4, so an invalid parent or child greys the price.
            int priceInvalidReason = invalidCauseReason | invalidCauseReasonTemp;
            if (sbom != null) {
                CartItemViewBinder.bindDesc(itemDesText, sbom);
                qtyText.setText(
                        String.format(context.getResources().getString(
                                com.jallevio.login.R.string.order_detail_product_quantity),
                                String.valueOf(childItem.getQty())));
                // The price is rounded to two places, half up, for example 12.345 shows as 12.35
                // and 9.5 as 9.50.
                salePriceText.setText(
                        context.getResources().getString(com.jallevio.login.R.string.pay_icon, CoinUtils.getPayIcon(),
                                childItem.getSalePrice().setScale(2, BigDecimal.ROUND_HALF_UP)));
                // 价格置灰
                if (priceInvalidReason == 0) {
                    salePriceText.setTextColor(
                            context.getResources().getColor(com.jallevio.login.R.color.child_product_salePrice_color));
                } else {
                    salePriceText.setTextColor(
                            context.getResources().getColor(com.jallevio.login.R.color.child_product_salePrice_color_mo));
                }
                if ("G".equals(childItem.getItemType())) {
                    salePriceText.setVisibility(View.GONE);
                    originalPriceText.setVisibility(View.GONE);
                } else {
                    salePriceText.setVisibility(View.VISIBLE);
                    CartItemViewBinder.bindPrice(originalPriceText, childItem,
                            ShopCartUtils.stripTrailingZeros(childItem.getSalePrice()),
                            ShopCartUtils.stripTrailingZeros(childItem.getOriginalPrice()), context);
                }
                CartItemViewBinder.bindTax(childItem, copyTaxText, ecoTaxText);
                ImageUtils.bindRadiusImage(proImage,
                        PathUtils.getImageRealPath(sbom.getPhotoPath(), sbom.getPhotoName()), false);
                // Tapping a child with an sbom opens its product unless disableJump is set; a
                // child without an sbom shows only its name and type and gets no listener.
                childView.setOnClickListener(new ProductClickListener(this, sbom, childItem));
            }
            holder.childLayout.addView(childView);
            if (sbom != null) {
                int sbomLimit = sbom.getSbomLimit();
                int productLimit = sbom.getProductLimit();
                sbomLimitTemp = ShopCartUtils.getMin(sbomLimitTemp, sbomLimit);
                productLimitTemp = ShopCartUtils.getMin(productLimitTemp, productLimit);
            }
        }
        boolean isShow = false;
        // Any invalid entry not of type G marks the whole row invalid and rebinds the select icon
        // with the parent item, overriding the valid styling that getView applied earlier.
        for (CartItemInfo cartChildItemInfo : giftList) {
            if (cartChildItemInfo != null && cartChildItemInfo.getInvalidCauseReason() != 0 && !"G".equals(
                    cartChildItemInfo.getItemType())) {
                isShow = true;
                break;
            }
        }
        if (isShow) {
            setInvalidStyle(holder);
            //置灰，无法修改状态
            CartItemViewBinder.bindSelectIcon(holder.selectIcon, invalisve, this.clickListener);
        }
    }

    /**
     * Shows the invalid label and switches each text color to its _no variant; the valid branch of
     * getView resets each of these.
     */
    private void setInvalidStyle(CartItemViewHolder viewHolder) {
        viewHolder.invalidText.setVisibility(View.VISIBLE);
        viewHolder.bundleText.setBackground(context.getResources().getDrawable(R.drawable.product_bundle_shape));
        viewHolder.productNameText.setTextColor(
                context.getResources().getColor(com.jallevio.login.R.color.cart_product_name_color_no));
        viewHolder.itemDescText.setTextColor(
                context.getResources().getColor(com.jallevio.login.R.color.cart_product_qty_color_no));
        viewHolder.qtyIdText.setTextColor(
                context.getResources().getColor(com.jallevio.login.R.color.cart_product_qty_color_no));
        viewHolder.qtyText.setTextColor(
                context.getResources().getColor(com.jallevio.login.R.color.cart_product_qty_color_no));
        viewHolder.originalPriceText.setTextColor(
                context.getResources().getColor(com.jallevio.login.R.color.cart_product_originalPrice_color_no));
        viewHolder.salePriceText.setTextColor(
                context.getResources().getColor(com.jallevio.login.R.color.cart_product_salePrice_color_no));
    }


    /**
     * Views of one row, looked up once and stored as that row's tag.
     */
    final class CartItemViewHolder {
        ImageView productImage;
        TextView productNameText;
        LinearLayout childLayout;
        LinearLayout serviceLayout;
        TextView salePriceText;
        TextView originalPriceText;
        TextView bundleText;
        TextView itemDescText;
        ImageView selectIcon;
        TextView invalidText;
        TextView qtyIdText;
        TextView qtyText;
        com.dorbebex.global.cart.view.CartProEditNumLayout buyNumLayout;
        TextView copyTaxText;
        TextView ecoTaxText;
    }
}
