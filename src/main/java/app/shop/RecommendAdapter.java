package app.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.vmalldata.utils.CoinUtils;
import com.android.vmalldata.utils.image.ImageUtils;
import com.android.vmalldata.utils.image.PathUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.cart.entities.CartRecProduct;

import java.util.List;

/**
 * The cart's recommended products, one card each: photo, name, price and an add-to-cart button.
 * The card and the button both carry the product's id, SKU code and name as tags and hand the
 * tap to the cart's listener (the card opens the product, the button adds the SKU).
 */
public final class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.ViewHolder> {

    /** Told when the last card has been removed. */
    public interface OnEmptyListener {
        void onEmpty();
    }

    private final Context context;
    List<CartRecProduct> products;
    private final View.OnClickListener clickListener;
    OnEmptyListener emptyListener;

    RecommendAdapter(Context context, List<CartRecProduct> products, View.OnClickListener clickListener) {
        this.context = context;
        this.products = products;
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.cart_recommend_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CartRecProduct product = products.get(position);
        ImageUtils.bindImage(holder.image, PathUtils.getImageRealPath(product.getPhotoPath(), product.getPhotoName()), true);
        holder.name.setText(product.getSkuName());
        holder.price.setText(CoinUtils.getCoin(product.getPrice(), "######.##"));
        for (View view : new View[] {holder.itemView, holder.addCart}) {
            view.setTag(R.id.prd_productid, product.getPrdId());
            view.setTag(R.id.prd_skucode, product.getSkuCode());
            view.setTag(R.id.prd_name, product.getSkuName());
            view.setOnClickListener(clickListener);
        }
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView price;
        final View addCart;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.recommend_prd_img);
            name = itemView.findViewById(R.id.recommend_prd_name);
            price = itemView.findViewById(R.id.recommend_prd_price);
            addCart = itemView.findViewById(R.id.recommend_prd_add_cart);
        }
    }
}
