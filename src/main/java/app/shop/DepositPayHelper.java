package app.shop;

import android.content.Context;
import android.util.ArrayMap;
import android.view.View;

import com.android.vmalldata.utils.CoinUtils;
import com.android.vmalldata.utils.URLUtils;
import com.dorbebex.global.order.entities.OrderItemInfo;
import com.dorbebex.global.order.entities.PromoDepositSku;
import com.dorbebex.global.rma.entities.RmaListReq;

/**
 * The order list's requests (one page of orders, or of returns) and its deposit-and-balance rows.
 */
final class DepositPayHelper {
    /** Orders per page, as OrderListActivity counts them. */
    static final int PAGE_SIZE = 20;

    private DepositPayHelper() {
    }

    /** Page pageNo of the orders of orderType (0: all). */
    static ArrayMap<String, String> buildOrderParams(int pageNo, int orderType) {
        ArrayMap<String, String> params = URLUtils.initRequestParams();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        params.put("orderType", String.valueOf(orderType));
        return params;
    }

    static void loadRmaOrders(int pageNo, PriceHelper presenter) {
        RmaListReq req = new RmaListReq();
        req.setPageNumber(String.valueOf(pageNo));
        req.setPageSize(String.valueOf(PAGE_SIZE));
        presenter.queryRmaList(req);
    }

    /** The balance row: its label, and its amount once the price is sure, else price pending. */
    static void bindBalanceInfo(OrderListAdapter.OrderItemHolder holder, PromoDepositSku pds, OrderItemInfo item, Context context) {
        holder.balanceInfoText.setText(context.getResources().getString(com.jallevio.login.R.string.balance_due));
        if (pds.getIsSurePrice() == 1) {
            holder.balanceAmountText.setText(CoinUtils.getCoin(pds.getBalancePrice().doubleValue(), "#,##0.00"));
        } else {
            holder.balanceAmountText.setText(context.getString(com.jallevio.login.R.string.price_pending));
        }
        holder.balanceAmountText.setVisibility(View.VISIBLE);
    }
}
