/*
 * RecyclerView adapter for the RMA product step. Each row shows a product's name, attributes,
 * quantity and photo, plus one inflated row per sub product. Every check box, main or sub, goes
 * through bindBox, which tags the box with its RmaProduct and makes the page its checked-change
 * listener. The page then learns which product changed from the tag. In repair mode every box is
 * forced checked and disabled.
 */
package app.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.vmalldata.utils.image.ImageUtils;
import com.android.vmalldata.utils.image.PathUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.rma.entities.RmaPhotoVo;
import com.dorbebex.global.rma.entities.RmaProduct;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.List;

/**
 * The products of the RMA product step, each with a check box and its sub products (gifts,
 * services) as checkable rows below it. Each box carries its RmaProduct as the rma_req_list_prd tag
 * and reports to the step. In repair mode (the whole order goes back) every box is checked and
 * fixed.
 */
public final class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductHolder> {

    private final Context context;
    /**
     * The list is read in place, not copied; a null list gives zero rows.
     */
    private final List<RmaProduct> products;
    private final RmaChooseProductPage page;
    /**
     * When true, bindBox forces each box checked and disables it.
     */
    boolean repairMode;

    public ProductAdapter(Context context, List<RmaProduct> products, RmaChooseProductPage page,
                          boolean repairMode, String rmaNo) {
        this.context = context;
        this.products = products;
        this.page = page;
        this.repairMode = repairMode;
    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductHolder(LayoutInflater.from(context).inflate(R.layout.rma_choose_product_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductHolder holder, int position) {
        RmaProduct product = products.get(position);
        bindBox(holder.checkBox, product);
        holder.nameView.setText(product.getSkuName());
        holder.attrView.setText(product.getPrdAttr());
        holder.qtyView.setText(context.getString(R.string.product_quantity_prefix, product.getQuantity()));
        RmaPhotoVo photo = product.getProductPhoto();
        // Only a product with a photo binds an image; the path is built from the photo's path and
        // name.
        if (photo != null) {
            ImageUtils.bindRadiusImage(holder.imageView, PathUtils.getImageRealPath(photo.getPhotoPath(), photo.getPhotoName()), true);
        }
        // Rows are recycled, so sub views from an earlier binding are removed before this
        // product's sub products are added.
        holder.subLayout.removeAllViews();
        List<RmaProduct> subProducts = product.getSubProductList();
        if (!BaseUtils.isListEmpty(subProducts)) {
            for (RmaProduct subProduct : subProducts) {
                View subView = LayoutInflater.from(context).inflate(R.layout.rma_choose_sub_product_item, holder.subLayout, false);
                CheckBox subBox = subView.findViewById(R.id.sub_prd_cb);
                bindBox(subBox, subProduct);
                ((TextView) subView.findViewById(R.id.rma_prd_name_tv)).setText(subProduct.getSkuName());
                holder.subLayout.addView(subView);
            }
        }
    }

    private void bindBox(CheckBox box, RmaProduct product) {
        // The listener is detached first so that restoring the stored state on a recycled box does
        // not report a change to the page.
        box.setOnCheckedChangeListener(null);
        box.setTag(R.id.rma_req_list_prd, product);
        box.setChecked(product.isChecked());
        // The page is attached only after the stored state is set. In repair mode the forced
        // setChecked(true) below runs after this, so the page hears about each box that was
        // unchecked. For example, a product stored unchecked fires one change to true.
        box.setOnCheckedChangeListener(page);
        if (repairMode) {
            box.setChecked(true);
        }
        // In repair mode the user cannot change any box.
        box.setEnabled(!repairMode);
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    /**
     * Holds the row's views, found once when the row is created, so each bind skips the lookups.
     */
    static final class ProductHolder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;
        final ImageView imageView;
        final TextView nameView;
        final TextView attrView;
        final TextView qtyView;
        final LinearLayout subLayout;

        ProductHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.rma_choose_prd_cb);
            imageView = itemView.findViewById(R.id.rma_prd_iv);
            nameView = itemView.findViewById(R.id.rma_prd_name_tv);
            attrView = itemView.findViewById(R.id.rma_prd_attr_tv);
            qtyView = itemView.findViewById(R.id.rma_prd_qty_tv);
            subLayout = itemView.findViewById(R.id.child_item_layout);
        }
    }
}
