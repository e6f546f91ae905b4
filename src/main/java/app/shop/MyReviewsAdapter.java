/*
 * Shows two lists in one scrolling list: the products still to review come first, then the user's
 * own reviews. Each position is routed by comparing it with commentProducts.size(). Positions
 * below that size go to productsAdapter. Later positions go to reviewsAdapter, shifted down by
 * that size. A caller fills skuInfos and then calls notifyDataSetChanged, which rebuilds the
 * product photo list that reviewsAdapter holds.
 */
package app.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorbebex.global.product.entities.SkuInfo;
import com.dorbebex.global.reviews.entities.Comment;
import com.dorbebex.global.reviews.entities.CommentProduct;
import com.dorbebex.global.reviews.entities.ProductBaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The product page's "my reviews" list: the user's purchased products still to review (rows of
 * CommentListAdapter) followed by the user's own reviews (rows of ReviewAdapter). The lists are
 * kept as given; skuInfos gives the reviews their product photos.
 */
public final class MyReviewsAdapter extends BaseAdapter {
    public final List<SkuInfo> skuInfos = new ArrayList<>();

    /**
     * The same list instance productsAdapter was built with, so sizes read here match what that
     * adapter draws.
     */
    private final List<CommentProduct> commentProducts;

    /**
     * Handed to ReviewAdapter once, at construction, so it is only ever cleared and refilled in
     * place, never replaced.
     */
    private final List<ProductBaseInfo> productInfos = new ArrayList<>();

    private final CommentListAdapter productsAdapter;

    private final ReviewAdapter reviewsAdapter;

    public MyReviewsAdapter(Context context, List<CommentProduct> commentProducts, List<Comment> comments) {
        this.commentProducts = commentProducts;
        productsAdapter = new CommentListAdapter(context, commentProducts);
        reviewsAdapter = new ReviewAdapter(context, comments, productInfos);
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilds productInfos from scratch, so a SKU removed from skuInfos also drops out here
        // and no entries are doubled.
        productInfos.clear();
        for (SkuInfo skuInfo : skuInfos) {
            ProductBaseInfo info = new ProductBaseInfo();
            info.setSbomCode(skuInfo.getSbomCode());
            info.setPhotoPath(skuInfo.getPhotoPath());
            info.setPhotoName(skuInfo.getPhotoName());
            productInfos.add(info);
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // For example, 3 products and 5 reviews give 8 rows.
        return commentProducts.size() + reviewsAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        // With 3 products, position 4 maps to review index 1.
        return position < commentProducts.size() ? commentProducts.get(position)
                : reviewsAdapter.getItem(position - commentProducts.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Two view types keep the list from handing a product row's recycled view to
        // reviewsAdapter, or the reverse.
        return position < commentProducts.size() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < commentProducts.size()) {
            return productsAdapter.getView(position, convertView, parent);
        }
        return reviewsAdapter.getView(position - commentProducts.size(), convertView, parent);
    }
}
