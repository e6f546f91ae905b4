package app.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.vmalldata.bean.SingleProductVO;
import com.android.vmalldata.constant.Constants;
import com.android.vmalldata.utils.CoinUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.cart.view.MyListView;
import com.dorbebex.global.order.entities.ConfirmVO;
import com.ixlavik.framework.utils.BaseUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The order summary of the checkout and payment result pages: one row per product (name,
 * quantity, line price) and the item count. Kept as a tag on the page body, so later builds only
 * hand it new lists.
 */
public final class OrderSummaryEvent {
    private final Context context;
    private final List<SingleProductVO> products = new ArrayList<>();
    private TextView totalText;
    private int productType = -1;
    BaseAdapter adapter;

    public OrderSummaryEvent(Context context) {
        this.context = context;
    }

    /**
     * Inflates the section into rootView's stub on the first call. fromResult is the payment
     * result page, whose summary is not a live price: it shows no pending prices.
     */
    public final void bind(View rootView, ConfirmVO confirmVO, int productType, boolean fromResult) {
        this.productType = fromResult ? -1 : productType;
        ViewStub stub = rootView.findViewById(R.id.order_summary_view_stub);
        if (stub != null) {
            stub.setLayoutResource(R.layout.layout_order_summary);
            stub.inflate();
        }
        totalText = rootView.findViewById(R.id.order_summary_total_tv);
        MyListView listView = rootView.findViewById(R.id.order_summary_list);
        adapter = new SummaryAdapter();
        listView.setAdapter(adapter);
        setProductLists(confirmVO.getSinglePrdList(), confirmVO.getPackagePrdList());
        refreshTotal();
        adapter.notifyDataSetChanged();
    }

    /** Single products first, then packaged ones; either list may be null. */
    public final void setProductLists(List<SingleProductVO> singleProducts, List<SingleProductVO> packageProducts) {
        products.clear();
        if (!BaseUtils.isListEmpty(singleProducts)) {
            products.addAll(singleProducts);
        }
        if (!BaseUtils.isListEmpty(packageProducts)) {
            products.addAll(packageProducts);
        }
    }

    /** The item count is the sum of the quantities. */
    public final void refreshTotal() {
        int count = 0;
        for (SingleProductVO product : products) {
            count += BaseUtils.string2Int(product.getQuantity());
        }
        if (totalText != null) {
            totalText.setText(context.getResources().getQuantityString(R.plurals.order_summary_items, count, count));
        }
    }

    private final class SummaryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return products.size();
        }

        @Override
        public Object getItem(int position) {
            return products.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : View.inflate(context, R.layout.order_summary_item, null);
            SingleProductVO product = products.get(position);
            ((TextView) view.findViewById(R.id.order_summary_item_name)).setText(product.getName());
            ((TextView) view.findViewById(R.id.order_summary_item_qty)).setText(
                    context.getString(R.string.order_summary_item_qty, BaseUtils.string2Int(product.getQuantity())));
            TextView priceText = view.findViewById(R.id.order_summary_item_price);
            // A deposit order (type 4) whose final price is not set yet shows the pending text.
            if (productType == Constants.PRODUCT_TYPE_DEPOSIT && !product.isPriceDefinite()) {
                priceText.setText(com.jallevio.login.R.string.price_pending);
            } else {
                BigDecimal price = product.getSkuPrice() == null ? BigDecimal.ZERO : product.getSkuPrice();
                priceText.setText(CoinUtils.getCoin(
                        price.multiply(new BigDecimal(BaseUtils.string2Int(product.getQuantity()))), "#,##0.00"));
            }
            return view;
        }
    }
}
