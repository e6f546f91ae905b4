/*
 * Fills a list of returned-order products, one row per RmaProduct. Each row is built from a
 * recycled or newly inflated view whose child views are cached in a ViewHolder tag. A row shows a
 * gift or bundle tag, name, quantity, image, optional price and attributes, and one inflated child
 * view for each sub product. Tapping a row or a sub product opens ProductDetailActivity2.
 * goToProductDetail first looks up the display product id in productInfos by matching its sbom
 * code to the SKU.
 */
package app.shop;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.vmalldata.utils.CoinUtils;
import com.android.vmalldata.utils.UIUtils;
import com.android.vmalldata.utils.image.ImageUtils;
import com.android.vmalldata.utils.image.PathUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.reviews.entities.ProductBaseInfo;
import com.dorbebex.global.rma.entities.RmaPhotoVo;
import com.dorbebex.global.rma.entities.RmaProduct;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;

public final class RmaDetailProductAdapter extends BaseCoinAdapter {

    /**
     * The list passed to the constructor is kept as the same object, not copied.
     */
    private List<RmaProduct> products;


    RmaDetailProductAdapter(Context context, List<RmaProduct> detailProductList) {
        super(context);
        products = detailProductList;
    }

    @Override
    public final int getCount() {
        // A null list counts as zero rows instead of failing.
        if (products == null) {
            return 0;
        }
        return products.size();
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflation and findViewById run only for a new row. A recycled row reuses the holder
        // stored in its tag, so every field below must be reset on each call.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.rma_detail_products_item, null);
            holder.itemLayout = convertView.findViewById(R.id.rma_detail_product_item_layout);
            holder.productImage = convertView.findViewById(R.id.rma_detail_product_img);
            holder.tagView = convertView.findViewById(R.id.rma_detail_product_tag);
            holder.nameView = convertView.findViewById(R.id.rma_detail_product_name);
            holder.quantityView = convertView.findViewById(R.id.rma_detail_product_quantity);
            holder.descView = convertView.findViewById(R.id.rma_detail_product_des);
            holder.priceView = convertView.findViewById(R.id.rma_detail_product_price);
            holder.dividingLine = convertView.findViewById(R.id.rma_detail_dividing_line);
            holder.childLayout = convertView.findViewById(R.id.child_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (!BaseUtils.isListEmpty(products)) {
            // Positions outside the list leave the row as it was and still return it.
            if (position >= 0 && position < products.size()) {
                // The line is shown first and then hidden only for the last row. For example, with
                // 3 products, position 2 hides it and positions 0 and 1 show it.
                holder.dividingLine.setVisibility(View.VISIBLE);
                if (position == (products.size() - 1)) {
                    holder.dividingLine.setVisibility(View.GONE);
                }
                final RmaProduct rmaProduct = products.get(position);
                final String type = rmaProduct.getProductType();
                // Only types "G" and "P" set a tag and styling. Any other type passes empty text
                // to setContentAndVisibility.
                String tag = "";
                if (TextUtils.equals("G", type)) {
                    holder.tagView.setBackground(context.getResources().getDrawable(R.drawable.product_gift_shape));
                    holder.tagView.setTextColor(context.getResources().getColor(com.jallevio.login.R.color.order_detail_gift_tag_text));
                    tag = context.getString(com.jallevio.login.R.string.order_detail_product_tag_gift);
                } else if (TextUtils.equals("P", type)) {
                    holder.tagView.setBackground(context.getResources().getDrawable(R.drawable.product_bundle_shape));
                    holder.tagView.setTextColor(context.getResources().getColor(com.jallevio.login.R.color.rma_request_bundle_text_color));
                    tag = context.getString(com.jallevio.login.R.string.order_detail_product_tag_bundle);
                }
                UIUtils.setContentAndVisibility(holder.tagView, tag);
                holder.nameView.setText(rmaProduct.getProductName());
                // The quantity is inserted into the product_quantity_prefix format string.
                holder.quantityView.setText(String.format(context.getResources().getString(R.string.product_quantity_prefix), rmaProduct.getQuantity()));
                final RmaPhotoVo rmaPhotoVo = rmaProduct.getProductPhoto();
                if (rmaPhotoVo != null) {
                    ImageUtils.bindRadiusImage(holder.productImage, PathUtils.getImageRealPath(rmaPhotoVo.getPhotoPath(), rmaPhotoVo.getPhotoName()), true);
                } else {
                    // With no photo the image is cleared, so a recycled row does not keep the
                    // previous product's picture.
                    holder.productImage.setImageDrawable(null);
                }
                // Price visibility is set in both branches because recycled rows may have been
                // hidden before. A present price is formatted by CoinUtils.getCoin with the
                // pattern "#######.##".
                if (rmaProduct.getSalePrice() != null) {
                    holder.priceView.setVisibility(View.VISIBLE);
                    holder.priceView.setText(CoinUtils.getCoin(rmaProduct.getSalePrice().doubleValue(), "#######.##"));
                } else {
                    holder.priceView.setVisibility(View.GONE);
                }
                holder.descView.setText(rmaProduct.getPrdAttr());
                // A recycled row may still hold the previous item's sub-product views. They are
                // removed and the container is hidden until at least one child is added.
                holder.childLayout.removeAllViews();
                holder.childLayout.setVisibility(View.GONE);
                final List<RmaProduct> subProductList = rmaProduct.getSubProductList();
                if (!BaseUtils.isListEmpty(subProductList)) {
                    // Each sub product gets a newly inflated child view, so its widgets start from
                    // the layout defaults.
                    for (int j = 0; j < subProductList.size(); j++) {
                        final RmaProduct childOrderProduct = subProductList.get(j);
                        holder.childLayout.setVisibility(View.VISIBLE);
                        final View childView = View.inflate(context, R.layout.rma_detail_listview_child_item, null);
                        final ImageView childIv = childView.findViewById(R.id.rma_prd_iv);
                        final TextView bundleTv = childView.findViewById(R.id.rma_prd_bundle_tv);
                        final TextView nameTv = childView.findViewById(R.id.rma_prd_name_tv);
                        final TextView qtyTv = childView.findViewById(R.id.rma_prd_qty_tv);
                        final TextView priceTv = childView.findViewById(R.id.rma_prd_price_tv);
                        final TextView attrTv = childView.findViewById(R.id.rma_prd_attr_tv);
                        final LinearLayout serviceLayout = childView.findViewById(R.id.honor_care_layout);
                        final RmaPhotoVo childPhotoVo = childOrderProduct.getProductPhoto();
                        // There is no else branch, because a freshly inflated child image has
                        // nothing left over to clear. The path call here passes an extra
                        // "142_142_" argument between the path and the name.
                        if (childPhotoVo != null) {
                            final String imgName = childPhotoVo.getPhotoName();
                            ImageUtils.bindRadiusImage(childIv, PathUtils.getImageRealPath(childPhotoVo.getPhotoPath(), "142_142_", imgName), true);
                        }
                        if (TextUtils.equals("G", childOrderProduct.getProductType())) {
                            bundleTv.setVisibility(View.VISIBLE);
                        } else {
                            bundleTv.setVisibility(View.GONE);
                        }
                        // A service product shows the service layout instead of its attribute
                        // text.
                        if (childOrderProduct.isServicePrd()) {
                            serviceLayout.setVisibility(View.VISIBLE);
                            attrTv.setVisibility(View.GONE);
                        } else {
                            serviceLayout.setVisibility(View.GONE);
                            attrTv.setVisibility(View.VISIBLE);
                            attrTv.setText(childOrderProduct.getPrdAttr());
                        }
                        nameTv.setText(childOrderProduct.getProductName());
                        qtyTv.setText(context.getString(R.string.product_quantity_prefix, childOrderProduct.getQuantity()));
                        // The listener captures this child's own product, so each child opens its
                        // own SKU.
                        childView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                goToProductDetail(childOrderProduct.getSkuCode());
                            }
                        });
                        if (childOrderProduct.getSalePrice() != null) {
                            priceTv.setVisibility(View.VISIBLE);
                            priceTv.setText(CoinUtils.getCoin(childOrderProduct.getSalePrice().doubleValue(), "#######.##"));
                        } else {
                            priceTv.setVisibility(View.GONE);
                        }
                        holder.childLayout.addView(childView);
                    }
                }

                // A tap on the whole row opens the parent product's SKU.
                final String skuCode = rmaProduct.getSkuCode();
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToProductDetail(skuCode);
                    }
                });
            }
        }

        return convertView;
    }

    /**
     * The list starts empty. Unless it is filled, every lookup in goToProductDetail ends with an
     * empty prdId.
     */
    List<ProductBaseInfo> productInfos = new ArrayList<ProductBaseInfo>();

    /**
     * Walks productInfos and takes the first entry whose sbom code equals the SKU. If none
     * matches, prdId stays "". Both prdId and skuCode are then passed as extras to
     * ProductDetailActivity2.
     */
    private void goToProductDetail(String skuCode) {
        String prdId = "";
        if (productInfos != null) {
            for (ProductBaseInfo productInfo : productInfos) {
                if (productInfo.getSbomCode().equals(skuCode)) {
                    prdId = productInfo.getDisPrdId();
                    break;
                }
            }
        } else {
            AppLog.Companion.d("RmaDetailProductAdapter", "got sbomList null");
        }
        final Intent intent = new Intent(context, ProductDetailActivity2.class);
        intent.putExtra("prdId", prdId);
        intent.putExtra("skuCode", skuCode);

        context.startActivity(intent);
    }

    /**
     * Caches one row's child views so getView avoids repeated findViewById calls on recycled rows.
     */
    final class ViewHolder {
        ViewGroup itemLayout;

        ImageView productImage;

        TextView tagView;

        TextView nameView;

        TextView quantityView;

        TextView descView;

        TextView priceView;

        View dividingLine;

        ViewGroup childLayout;

    }
}
