/*
 * Shows one return or replacement request. onCreate registers for events and starts RmaDetailTask,
 * whose background call posts a RmaDetailResp; onEvent fills the text views from it and refills
 * the product list that the adapter shares. A reply that is not successful or has no detail shows
 * the network error layout instead.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vmalldata.base.activity.BaseFragmentActivity;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.rma.entities.RmaDetailInfoVO;
import com.dorbebex.global.rma.entities.RmaDetailReq;
import com.dorbebex.global.rma.entities.RmaDetailResp;
import com.dorbebex.global.rma.entities.RmaProduct;
import com.dorbebex.global.rma.entities.RmaStatus;
import com.dorbebex.global.utils.common.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CommonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * One return or replacement request, opened from the RMA list with its code under "rma_code_key":
 * its code, status, order, reason and description, and its products.
 */
public class RmaDetailActivity extends BaseFragmentActivity {

    /**
     * Comes from the intent, is shown as the request code and is sent in the detail request.
     */
    private String rmaCode;

    /**
     * Owned here and handed to the adapter, so it is refilled in place rather than replaced.
     */
    private final List<RmaProduct> products = new ArrayList<>();

    private RmaDetailProductAdapter productAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rma_detail);
        Utils.setImmersionWhite(this);
        // Registered before the task starts, so the reply cannot be posted before a subscriber
        // exists; it stays registered until onDestroy.
        EventBus.getDefault().register(this);
        rmaCode = new SafeIntentEx(getIntent()).getStringExtra("rma_code_key");
        productAdapter = new RmaDetailProductAdapter(this, products);
        ((ListView) findViewById(R.id.rma_detail_products_lv)).setAdapter(productAdapter);
        // The request starts only when checkAndShowNetWork returns true; otherwise no event
        // arrives.
        if (checkAndShowNetWork()) {
            HttpClient.execute(new RmaDetailTask(this, rmaCode));
        }
    }

    /**
     * Delivered on the main thread because it changes views; any RmaDetailResp posted while the
     * activity is registered comes here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RmaDetailResp resp) {
        RmaDetailInfoVO detail = resp.getRmaDetail();
        if (!resp.isSuccess() || detail == null) {
            showErrorLayout(NET_ERROR);
            return;
        }
        ((TextView) findViewById(R.id.rma_detail_code_tv)).setText(rmaCode);
        RmaStatus.CODE status = RmaStatus.CODE.getStatusWithId(String.valueOf(detail.getStatus()));
        // An unknown status id leaves the status text as it was. Apply type 2 picks the
        // replacement wording and any other type picks the return wording.
        if (status != null) {
            ((TextView) findViewById(R.id.rma_detail_status_tv)).setText(detail.getApplyType() == 2
                    ? status.getReplaceComment() : status.getReturnComment());
        }
        if (detail.getRmaBaseInfoVO() != null) {
            ((TextView) findViewById(R.id.rma_detail_order_code_tv)).setText(detail.getRmaBaseInfoVO().getOrderCode());
        }
        ((TextView) findViewById(R.id.rma_detail_time_tv)).setText(CommonUtils.getCustomizedTimeText(this, detail.getCreateDate()));
        String reason = detail.getRepairReasonDis();
        // When present, the package status goes before the reason, so "Opened" and "Broken" give
        // "Opened, Broken".
        if (!TextUtils.isEmpty(detail.getPackageStatusDis())) {
            reason = detail.getPackageStatusDis() + ", " + reason;
        }
        ((TextView) findViewById(R.id.rma_detail_reason_tv)).setText(reason);
        ((TextView) findViewById(R.id.rma_detail_description_tv)).setText(detail.getProblemDescription());
        // The list is cleared first so a second event does not add the products twice. Each
        // product's attribute text is built from its GBOM attributes before it is added.
        products.clear();
        if (!BaseUtils.isListEmpty(detail.getRmaProductsList())) {
            for (RmaProduct product : detail.getRmaProductsList()) {
                product.setPrdAttr(AttrFormatter.format(product.getGbomAttrList()));
                products.add(product);
            }
        }
        productAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Loads the detail of one request; always posts a RmaDetailResp, empty when the call fails.
     */
    static final class RmaDetailTask extends BaseHttpTask<RmaDetailResp> {
        private final String rmaCode;

        RmaDetailTask(Context context, String rmaCode) {
            super(context, GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/queryRmaDetail");
            this.rmaCode = rmaCode;
        }

        @Override
        public void getData() {
            // Stays null when the body is empty or any step throws, and is then replaced by an
            // empty reply at the post.
            RmaDetailResp resp = null;
            try {
                RmaDetailReq request = new RmaDetailReq();
                request.setRmaCode(rmaCode);
                request.setPortal("6");
                request.setVersion("71");
                request.setLang(CommonUtils.getLanguageAndCountry());
                request.setCountry(CommonUtils.getCountry());
                RequestParams params = URLUtils.getMcpPostRequest(url);
                // The whole request goes as JSON under an empty parameter name and is marked as
                // JSON content.
                params.addParameter("", new Gson().toJson(request));
                params.setAsJsonContent(true);
                String json = HttpClient.request(params, String.class);
                if (!TextUtils.isEmpty(json)) {
                    resp = gson.fromJson(json, RmaDetailResp.class);
                }
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error("RmaDetailTask", "JsonSyntaxException");
            } catch (Throwable th) {
                AppLog.getInstance().error("RmaDetailTask", "Throwable");
            }
            // Always posts, so the screen gets an answer even when the call fails.
            EventBus.getDefault().post(resp == null ? new RmaDetailResp() : resp);
        }
    }
}
