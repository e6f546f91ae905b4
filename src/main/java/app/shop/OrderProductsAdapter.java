/*
 * Turns an order's bundles and single products into one flat list of display rows and draws each
 * row in a ListView with one of five layouts. setOrderType reads the list fields and their counts,
 * tags every row with a prdType from 0 to 4, and rebuilds displayItems, so those fields must be
 * filled before it runs. getItemViewType reports the same prdType, so recycled views come back to
 * rows of the same kind, and getView binds a ProductViewHolder kept in each view's tag. Row clicks
 * open the product detail page with an id looked up in productBaseInfos by SKU code, and the
 * review link opens ReviewEditActivity.
 */
package app.shop;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.vmalldata.bean.Merchandise;
import com.android.vmalldata.utils.JumpActivityUtils;
import com.android.vmalldata.utils.image.ImageUtils;
import com.android.vmalldata.utils.image.PathUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.order.entities.ExtendDetailInfo;
import com.dorbebex.global.order.entities.OrderBundle;
import com.dorbebex.global.order.entities.OrderGift;
import com.dorbebex.global.order.entities.OrderProduct;
import com.dorbebex.global.reviews.entities.ProductBaseInfo;
import com.ixlavik.framework.router.model.VMPostcard;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;

public final class OrderProductsAdapter extends BaseCoinAdapter {
    /**
     * products list
     */
    List<OrderProduct> products = new ArrayList<>();
    /**
     * bundles list
     */
    List<OrderBundle> bundles = new ArrayList<>();
    /**
     * number of single products
     */
    int productCount;
    /**
     * number of bundles
     */
    int bundleCount;
    /**
     * 商品是否可以评论（商品包括单个商品与套餐子商品）
     */
    boolean reviewEnabled;
    /**
     * 订单号
     */
    String orderCode;
    /**
     * 商品的基本信息
     */
    List<ProductBaseInfo> productBaseInfos = new ArrayList<>();
    /**
     * 单品价格待定时，价格显示为待定文案
     */
    boolean priceUnconfirmed;
    /**
     * Single-product rows show pending-price text only when priceUnconfirmed is true and this flag
     * is false. The default of true keeps normal prices unless both flags are set.
     */
    boolean priceConfirmed = true;
    /**
     * Rebuilt by setOrderType. Every entry's prdType must match the layout getView inflates
     * for it.
     */
    private List<Merchandise> displayItems = new ArrayList<Merchandise>();
    /**
     * Format string filled with the row's quantity in getView. Gift rows turn their int quantity
     * into a String, so every row type passes a String.
     */
    private String quantityPrefix = "";
    private LayoutInflater inflater;

    OrderProductsAdapter(Context context) {
        super(context);
        // Resolved once from the constructor's context and reused for every row.
        quantityPrefix = context.getResources().getString(R.string.product_quantity_prefix);
        inflater = LayoutInflater.from(context);
    }

    /**
     * 构建商品显示实体类
     *
     * @param type type
     */
    final void setOrderType(int type) {
        // Rebuilds from scratch on each call, so calling it again does not duplicate rows. The
        // setters below change the source objects themselves (prdType, divider flag), and the rows
        // are those same objects.
        if (!BaseUtils.isListEmpty(displayItems)) {
            displayItems.clear();
        }


        // 添加套装Bundle数据
        if (bundleCount > 0) {
            OrderBundle bundle;
            List<OrderProduct> bundleList;
            OrderProduct product;
            OrderProduct subProduct;
            // The loop is bounded by bundleCount, not bundles.size(), so the count must not exceed
            // the list size or get throws IndexOutOfBoundsException.
            for (int i = 0; i < bundleCount; i++) {
                bundle = bundles.get(i);
                bundleList = bundle.getPrdList();
                // The first entry of each bundle's list is its main product and becomes a type 0
                // row. An empty list would throw here.
                product = bundleList.get(0);
                // The bundle tag flag is copied from the bundle onto its main product, because
                // getView reads it from the row.
                product.setShowBundleTag(bundles.get(i).isShowBundleTag());
                product.setPrdType(0);
                // Puts a divider above every bundle except the first. With two bundles, i=0 gives
                // false and i=1 gives true.
                product.setNeedTopDivideLine(i != 0);
                displayItems.add(product);

                // 拓展商品
                addExtendProducts(product.getSubOrderProductInfos());
                // 每个套装只有第一个子商品显示分割线
                boolean needTopDivideLine = false;
                // 添加套装子商品
                for (int j = 1; j < bundleList.size(); j++) {
                    // Sub products start at index 1 and are kept only when flagged as bundle
                    // products. For a bundle [A, B, C], the rows come out as A, A's extends, B,
                    // B's extends, B's gifts, C, C's extends, C's gifts, and then A's gifts last.
                    subProduct = bundleList.get(j);
                    if (subProduct.isBundlePrd()) {
                        subProduct.setPrdType(1);
                        // Only the first kept sub product in each bundle gets its divider flag set
                        // here. Later sub products are not touched.
                        if (!needTopDivideLine) {
                            subProduct.setNeedTopDivideLine(true);
                            needTopDivideLine = true;
                        }
                        displayItems.add(subProduct);
                        // 拓展商品
                        addExtendProducts(subProduct.getSubOrderProductInfos());
                        //添加子商品赠品
                        addGifts(subProduct.getPrdGiftList());
                    }
                }
                //添加套装主商品赠品
                addGifts(product.getPrdGiftList());
            }

        }
        //添加单品数据
        if (productCount > 0) {
            OrderProduct product;
            // For any order type other than 3, extend products in the main list become standalone
            // type 4 rows, and the rest become type 3 rows followed by their extends and gifts.
            if (type != 3) {
                for (int i = 0; i < productCount; i++) {
                    product = products.get(i);
                    if (product.isExtendPrd()) {
                        //拓展商品
                        product.setPrdType(4);
                        // Standalone extend rows have no divider flag set here.
                        displayItems.add(product);
                    } else {
                        product.setPrdType(3);
                        // 套装和单品都没有的前提下，第一个单品不显示分割线
                        product.setNeedTopDivideLine(bundleCount > 0 || i != 0);
                        displayItems.add(product);
                        // 拓展商品
                        addExtendProducts(product.getSubOrderProductInfos());
                        //添加单品赠品
                        addGifts(product.getPrdGiftList());
                    }
                }
            } else {
                // For type 3, gift products arrive inside the product list and are copied into new
                // OrderGift rows, because getView's gift case casts its row to OrderGift.
                for (int i = 0; i < productCount; i++) {
                    product = products.get(i);
                    if (product.isPrdTypeGift()) {
                        OrderGift gift = new OrderGift();
                        gift.setPrdType(2);
                        // Quantity is a string on the product and an int on the gift, and
                        // string2Int converts it.
                        gift.setGiftQuantity(BaseUtils.string2Int(product.getQuantity()));
                        gift.setGiftName(product.getName());
                        gift.setPrdAttr(product.getPrdAttr());
                        gift.setPhotoPath(product.getPhotoPath());
                        gift.setPhotoName(product.getPhotoName());
                        gift.setGiftSkuCode(product.getSkuCode());
                        displayItems.add(gift);
                    } else {
                        product.setPrdType(3);
                        // 套装和单品都没有的前提下，第一个单品不显示分割线
                        product.setNeedTopDivideLine(bundleCount > 0 || i != 0);
                        displayItems.add(product);
                        // In this branch, extensions come from getExtendLists as ExtendDetailInfo
                        // rows, and no gifts or sub-order extends are added.
                        addExtendDetails(product.getExtendLists());
                    }
                }
            }
        }
    }

    /**
     * add ExtendPrd
     *
     * @param products List
     */
    private void addExtendProducts(List<OrderProduct> products) {
        // A null or empty list adds nothing. Entries not flagged as extend products are skipped.
        if (!BaseUtils.isListEmpty(products)) {
            OrderProduct subProduct;
            for (int j = 0; j < products.size(); j++) {
                subProduct = products.get(j);
                if (subProduct.isExtendPrd()) {
                    subProduct.setPrdType(4);
                    displayItems.add(products.get(j));
                }
            }
        }
    }

    /**
     * add ExtendDetail
     *
     * @param extendLists List
     */
    private void addExtendDetails(List<ExtendDetailInfo> extendLists) {
        // Every entry becomes a type 4 row, with no extend flag check.
        if (!BaseUtils.isListEmpty(extendLists)) {
            for (int i = 0; i < extendLists.size(); i++) {
                extendLists.get(i).setPrdType(4);
                displayItems.add(extendLists.get(i));
            }
        }
    }

    /**
     * add Gift
     *
     * @param gifts List
     */
    private void addGifts(List<OrderGift> gifts) {
        // Every gift is tagged type 2. getView casts type 2 rows to OrderGift, so only OrderGift
        // objects may carry this type.
        if (!BaseUtils.isListEmpty(gifts)) {
            for (int index = 0; index < gifts.size(); index++) {
                gifts.get(index).setPrdType(2);
                displayItems.add(gifts.get(index));
            }
        }
    }

    @Override
    public final int getCount() {
        // The row count is the size of displayItems, so it stays 0 until setOrderType has added
        // rows.
        return displayItems == null ? 0 : displayItems.size();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // For an empty list or an out-of-range position, convertView is returned unchanged.
        if (BaseUtils.isListEmpty(displayItems) || position < 0 || position >= displayItems.size()) {
            return view;
        }

        final Merchandise merchandise = displayItems.get(position);
        // The layout is chosen by prdType. A recycled convertView is assumed to hold a
        // ProductViewHolder for the same layout, which holds because getItemViewType returns this
        // same prdType.
        switch (merchandise.getPrdType()) {
            case 0:
                final ProductViewHolder productViewHolder;
                if (view == null) {
                    productViewHolder = new ProductViewHolder();
                    // The layout is inflated with no parent, and its views are found once and kept
                    // in the holder stored as the view tag, so later binds skip findViewById.
                    view = inflater.inflate(R.layout.order_detail_products_item, null);
                    productViewHolder.parentLayout = view.findViewById(R.id.order_detail_product_item_layout);
                    productViewHolder.productImage = view.findViewById(R.id.order_detail_product_img);
                    productViewHolder.tagText = view.findViewById(R.id.order_detail_product_tag);
                    productViewHolder.nameText = view.findViewById(R.id.order_detail_product_name);
                    productViewHolder.attrText = view.findViewById(R.id.order_detail_pro_des);
                    productViewHolder.quantityText = view.findViewById(R.id.order_detail_product_quantity);
                    productViewHolder.priceLayout = view.findViewById(R.id.order_detail_price_layout);
                    productViewHolder.priceText = view.findViewById(R.id.order_detail_product_price);
                    productViewHolder.originalPriceText = view.findViewById(R.id.order_detail_product_order_price);
                    productViewHolder.reviewText = view.findViewById(R.id.order_detail_products_write_view);
                    productViewHolder.dividerView = view.findViewById(R.id.line_iv);
                    view.setTag(productViewHolder);
                } else {
                    productViewHolder = (ProductViewHolder) view.getTag();
                }

                // When the bundle flag is off the tag is hidden explicitly, because a recycled
                // view may still show an earlier row's tag.
                if (merchandise.isShowBundleTag()) {
                    productViewHolder.tagText.setVisibility(View.VISIBLE);
                    productViewHolder.tagText.setTextColor(context.getResources()
                            .getColor(com.jallevio.login.R.color.order_detail_bundle_tag_text));
                    productViewHolder.tagText.setBackground(context.getResources()
                            .getDrawable(R.drawable.product_bundle_shape));
                    productViewHolder.tagText.setText(com.jallevio.login.R.string.order_detail_product_tag_bundle);
                } else {
                    productViewHolder.tagText.setVisibility(View.GONE);
                }

                productViewHolder.nameText.setText(merchandise.getName());
                loadOrderProDes(productViewHolder.attrText, merchandise.getPrdAttr());
                productViewHolder.quantityText.setText(String.format(quantityPrefix, merchandise.getQuantity()));
                ImageUtils.bindRadiusImage(productViewHolder.productImage, PathUtils.getImageRealPath(merchandise.getPhotoPath(), merchandise.getPhotoName()), true);
                BaseCoinAdapter.bindPriceViews(productViewHolder.priceText, productViewHolder.originalPriceText, merchandise.getSalePrice(), merchandise.getOrderPrice());
                bindReviewButton(productViewHolder.reviewText, merchandise);
                productViewHolder.dividerView.setVisibility(merchandise.isNeedTopDivideLine() ? View.VISIBLE : View.GONE);
                // The SKU code is captured at bind time. The product id is looked up only when the
                // row is clicked, against productBaseInfos as it is then.
                final String sbomCode = merchandise.getSkuCode();
                productViewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String prdId = getPrdIdBySbomCode(sbomCode);
                        VMPostcard postcard = new VMPostcard("/page/productdetail");
                        postcard.bundle.putString("prdId", prdId);
                        postcard.bundle.putString("skuCode", sbomCode);
                        JumpActivityUtils.startActivityByIntent(context, postcard);
                    }
                });
                break;
            case 1:
                final ProductViewHolder subProductViewHolder;
                if (view == null) {
                    subProductViewHolder = new ProductViewHolder();
                    view = inflater.inflate(R.layout.order_detail_sub_prd_stub, null);
                    subProductViewHolder.parentLayout = view.findViewById(R.id.parent_ll);
                    subProductViewHolder.tagText = view.findViewById(R.id.order_detail_sub_prd_tag);
                    subProductViewHolder.productImage = view.findViewById(R.id.order_detail_sub_prd_img);
                    subProductViewHolder.nameText = view.findViewById(R.id.order_detail_sub_prd_name);
                    subProductViewHolder.attrText = view.findViewById(R.id.order_detail_sub_prd_des);
                    subProductViewHolder.quantityText = view.findViewById(R.id.order_detail_sub_prd_quantity);
                    subProductViewHolder.dividerView = view.findViewById(R.id.divide_line);
                    subProductViewHolder.reviewText = view.findViewById(R.id.order_detail_sub_prd_write_view);
                    subProductViewHolder.priceLayout = view.findViewById(R.id.order_detail_price_layout);
                    subProductViewHolder.priceText = view.findViewById(R.id.order_detail_sub_prd_price);
                    subProductViewHolder.originalPriceText = view.findViewById(R.id.order_detail_sub_prd_original_price);
                    view.setTag(subProductViewHolder);
                } else {
                    subProductViewHolder = (ProductViewHolder) view.getTag();
                }
                // Sub-product rows never show a tag.
                subProductViewHolder.tagText.setVisibility(View.GONE);
                subProductViewHolder.quantityText.setText(String.format(quantityPrefix, merchandise.getQuantity()));
                subProductViewHolder.nameText.setText(merchandise.getName());
                loadOrderProDes(subProductViewHolder.attrText, merchandise.getPrdAttr());
                BaseCoinAdapter.bindPriceViews(subProductViewHolder.priceText, subProductViewHolder.originalPriceText, merchandise.getSalePrice(), merchandise.getOrderPrice());
                ImageUtils.bindRadiusImage(subProductViewHolder.productImage, PathUtils.getImageRealPath(merchandise.getPhotoPath(), merchandise.getPhotoName()), true);
                subProductViewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the other cases, the SKU code here is read from the row when it
                        // is clicked.
                        String skuCode = merchandise.getSkuCode();
                        String prdId = getPrdIdBySbomCode(skuCode);
                        VMPostcard postcard = new VMPostcard("/page/productdetail");
                        postcard.bundle.putString("prdId", prdId);
                        postcard.bundle.putString("skuCode", skuCode);
                        JumpActivityUtils.startActivityByIntent(context, postcard);
                    }
                });
                bindReviewButton(subProductViewHolder.reviewText, merchandise);
                subProductViewHolder.dividerView.setVisibility(merchandise.isNeedTopDivideLine() ? View.VISIBLE : View.GONE);
                break;
            case 2:
                final ProductViewHolder giftViewHolder;
                if (view == null) {
                    giftViewHolder = new ProductViewHolder();
                    view = inflater.inflate(R.layout.order_detail_gift_stub, null);
                    giftViewHolder.parentLayout = view.findViewById(R.id.parent_ll);
                    giftViewHolder.productImage = view.findViewById(R.id.order_detail_gift_img);
                    giftViewHolder.tagText = view.findViewById(R.id.order_detail_gift_tag);
                    giftViewHolder.nameText = view.findViewById(R.id.order_detail_gift_name);
                    giftViewHolder.attrText = view.findViewById(R.id.order_detail_gift_des);
                    giftViewHolder.quantityText = view.findViewById(R.id.order_detail_gift_quantity);
                    giftViewHolder.dividerView = view.findViewById(R.id.divide_line);
                    view.setTag(giftViewHolder);
                } else {
                    giftViewHolder = (ProductViewHolder) view.getTag();
                }
                // In this adapter type 2 is set only on OrderGift objects, by addGifts and by the
                // type 3 copy in setOrderType.
                final OrderGift gift = (OrderGift) merchandise;
                // The gift quantity is an int, so it is turned into a String for the shared
                // quantity format.
                giftViewHolder.quantityText.setText(String.format(quantityPrefix, String.valueOf(gift.getGiftQuantity())));
                // Gift rows have no price or review link, so those holder fields stay null for
                // this layout.
                giftViewHolder.tagText.setText(com.jallevio.login.R.string.order_detail_product_tag_gift);
                giftViewHolder.nameText.setText(gift.getGiftName());
                loadOrderProDes(giftViewHolder.attrText, merchandise.getPrdAttr());
                ImageUtils.bindRadiusImage(giftViewHolder.productImage, PathUtils.getImageRealPath(merchandise.getPhotoPath(), merchandise.getPhotoName()), true);
                giftViewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String giftSkuCode = gift.getGiftSkuCode();
                        String prdId = getPrdIdBySbomCode(giftSkuCode);
                        VMPostcard postcard = new VMPostcard("/page/productdetail");
                        postcard.bundle.putString("prdId", prdId);
                        postcard.bundle.putString("skuCode", giftSkuCode);
                        JumpActivityUtils.startActivityByIntent(context, postcard);
                    }
                });
                giftViewHolder.dividerView.setVisibility(merchandise.isNeedTopDivideLine() ? View.VISIBLE : View.GONE);
                break;
            case 3:
                final ProductViewHolder singleViewHolder;
                if (view == null) {
                    singleViewHolder = new ProductViewHolder();
                    view = inflater.inflate(R.layout.order_detail_products_item, null);
                    singleViewHolder.parentLayout = view.findViewById(R.id.order_detail_product_item_layout);
                    singleViewHolder.productImage = view.findViewById(R.id.order_detail_product_img);
                    singleViewHolder.tagText = view.findViewById(R.id.order_detail_product_tag);
                    singleViewHolder.nameText = view.findViewById(R.id.order_detail_product_name);
                    singleViewHolder.attrText = view.findViewById(R.id.order_detail_pro_des);
                    singleViewHolder.quantityText = view.findViewById(R.id.order_detail_product_quantity);
                    singleViewHolder.priceLayout = view.findViewById(R.id.order_detail_price_layout);
                    singleViewHolder.priceText = view.findViewById(R.id.order_detail_product_price);
                    singleViewHolder.originalPriceText = view.findViewById(R.id.order_detail_product_order_price);
                    singleViewHolder.reviewText = view.findViewById(R.id.order_detail_products_write_view);
                    singleViewHolder.dividerView = view.findViewById(R.id.line_iv);
                    view.setTag(singleViewHolder);
                } else {
                    singleViewHolder = (ProductViewHolder) view.getTag();
                }
                singleViewHolder.tagText.setVisibility(View.GONE);
                singleViewHolder.nameText.setText(merchandise.getName());
                loadOrderProDes(singleViewHolder.attrText, merchandise.getPrdAttr());
                singleViewHolder.quantityText.setText(String.format(quantityPrefix, merchandise.getQuantity()));
                ImageUtils.bindRadiusImage(singleViewHolder.productImage, PathUtils.getImageRealPath(merchandise.getPhotoPath(), merchandise.getPhotoName()), true);
                // Only type 3 rows check the pending-price flags. Bundle, sub and extend rows
                // always bind real prices.
                if (priceUnconfirmed && !priceConfirmed) {
                    // 价格待定
                    singleViewHolder.priceText.setText(context.getResources()
                            .getString(com.jallevio.login.R.string.order_confirm_price_pending));
                    // With a pending price there is nothing to strike through, so the
                    // original-price view is hidden.
                    singleViewHolder.originalPriceText.setVisibility(View.GONE);
                } else {
                    BaseCoinAdapter.bindPriceViews(singleViewHolder.priceText, singleViewHolder.originalPriceText, merchandise.getSalePrice(), merchandise.getOrderPrice());
                }
                bindReviewButton(singleViewHolder.reviewText, merchandise);
                singleViewHolder.dividerView.setVisibility(merchandise.isNeedTopDivideLine() ? View.VISIBLE : View.GONE);
                final String singleSbomCode = merchandise.getSkuCode();
                singleViewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String prdId = getPrdIdBySbomCode(singleSbomCode);
                        VMPostcard postcard = new VMPostcard("/page/productdetail");
                        postcard.bundle.putString("prdId", prdId);
                        postcard.bundle.putString("skuCode", singleSbomCode);
                        JumpActivityUtils.startActivityByIntent(context, postcard);
                    }
                });
                break;
            // Extend rows show no tag and bind no attribute text. Their holder's tagText stays
            // null.
            case 4:
                final ProductViewHolder extendViewHolder;
                if (view == null) {
                    extendViewHolder = new ProductViewHolder();
                    view = inflater.inflate(R.layout.layout_order_detail_extend_prd, null);
                    extendViewHolder.parentLayout = view.findViewById(R.id.extend_prd_ll);
                    extendViewHolder.productImage = view.findViewById(R.id.order_detail_extend_img);
                    extendViewHolder.nameText = view.findViewById(R.id.order_detail_extend_name);
                    extendViewHolder.attrText = view.findViewById(R.id.order_detail_extend_des);
                    extendViewHolder.quantityText = view.findViewById(R.id.order_detail_extend_quantity);
                    extendViewHolder.dividerView = view.findViewById(R.id.divide_line);
                    extendViewHolder.priceText = view.findViewById(R.id.order_detail_extend_price);
                    extendViewHolder.originalPriceText = view.findViewById(R.id.order_detail_extend_original_price);
                    extendViewHolder.reviewText = view.findViewById(R.id.order_detail_extend_write_view);
                    view.setTag(extendViewHolder);
                } else {
                    extendViewHolder = (ProductViewHolder) view.getTag();
                }
                extendViewHolder.quantityText.setText(String.format(quantityPrefix, merchandise.getQuantity()));
                extendViewHolder.nameText.setText(merchandise.getName());
                ImageUtils.bindRadiusImage(extendViewHolder.productImage, PathUtils.getImageRealPath(merchandise.getPhotoPath(), merchandise.getPhotoName()), true);
                BaseCoinAdapter.bindPriceViews(extendViewHolder.priceText, extendViewHolder.originalPriceText, merchandise.getSalePrice(), merchandise.getOrderPrice());
                bindReviewButton(extendViewHolder.reviewText, merchandise);
                extendViewHolder.dividerView.setVisibility(merchandise.isNeedTopDivideLine() ? View.VISIBLE : View.GONE);
                final String extendSbomCode = merchandise.getSkuCode();
                extendViewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String prdId = getPrdIdBySbomCode(extendSbomCode);
                        VMPostcard postcard = new VMPostcard("/page/productdetail");
                        postcard.bundle.putString("prdId", prdId);
                        postcard.bundle.putString("skuCode", extendSbomCode);
                        JumpActivityUtils.startActivityByIntent(context, postcard);
                    }
                });
                break;
            // An unknown prdType binds nothing and returns convertView as it came in.
            default:
                break;
        }

        return view;
    }

    /**
     * 显示商品属性，为空时隐藏
     */
    private static void loadOrderProDes(TextView attrText, String prdAttr) {
        if (!TextUtils.isEmpty(prdAttr)) {
            attrText.setVisibility(View.VISIBLE);
            attrText.setText(prdAttr);
        } else {
            attrText.setVisibility(View.GONE);
        }
    }

    private void bindReviewButton(TextView reviewText, final Merchandise merchandise) {
        // Nothing is changed when reviews are off or the layout has no review view, since
        // findViewById gives null for an id that is not in the layout.
        if (!reviewEnabled || reviewText == null) {
            return;
        }
        // Products that already have a review hide the link, and the others show an underlined
        // label.
        if (merchandise.isHasComment()) {
            reviewText.setVisibility(View.GONE);
        } else {
            reviewText.setVisibility(View.VISIBLE);
            reviewText.setText(BaseUtils.setTextUnderLine(context.getResources().getString(com.jallevio.login.R.string.order_detail_review_btn)));
            // The review screen receives the order code, the product id found by SKU, and the SKU
            // itself. orderCode is read when the link is clicked, not when the row is bound.
            reviewText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String prdCode = getPrdIdBySbomCode(merchandise.getSkuCode());
                    String orderCode = OrderProductsAdapter.this.orderCode;
                    String sbomCode = merchandise.getSkuCode();
                    Intent intent = new Intent();
                    intent.putExtra("orderCode", orderCode);
                    intent.putExtra("id", prdCode);
                    intent.putExtra("skuCode", sbomCode);
                    intent.setClass(context, ReviewEditActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * 根据sbomCode获取ProductBaseInfo的prdId（用于跳转详情）
     */
    final String getPrdIdBySbomCode(String sbomCodePrdId) {
        // Without base info the result is an empty string, the same value returned when no entry
        // matches.
        if (productBaseInfos == null) {
            AppLog.Companion aCompanion = AppLog.Companion;
            AppLog.Companion.debug("OrderDetailProductsAdapter", "got sbomList null");
            return "";
        } else {
            for (ProductBaseInfo productBaseInfo : productBaseInfos) {
                // A linear scan in which the first entry whose sbom code equals the argument wins.
                if (productBaseInfo.getSbomCode().equals(sbomCodePrdId)) {
                    return productBaseInfo.getDisPrdId();
                }
            }
        }
        return "";
    }

    @Override
    public final int getItemViewType(int position) {
        // Returns the same prdType that getView switches on. An invalid position or a null row
        // reports type 0.
        if (BaseUtils.checkListPositionExistence(displayItems, position) && displayItems.get(position) != null) {
            return displayItems.get(position).getPrdType();
        }
        return 0;
    }

    @Override
    public final int getViewTypeCount() {
        // Must be greater than the largest prdType used, which is 4, because ListView needs every
        // view type to be below this count.
        return 5;
    }

    /**
     * One holder shape serves all five layouts. Views a layout does not have stay null, such as
     * the price and review views for gift rows.
     */
    final class ProductViewHolder {
        ImageView productImage;
        View dividerView;
        TextView tagText;
        TextView nameText;
        TextView attrText;
        TextView quantityText;
        TextView priceText;
        TextView originalPriceText;
        LinearLayout priceLayout;
        TextView reviewText;
        LinearLayout parentLayout;
    }


}
