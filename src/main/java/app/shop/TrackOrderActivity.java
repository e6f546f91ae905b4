/*
 * Shows an order's tracking timeline. Operator logs and logistics logs arrive in the launch
 * Intent's extras and go straight into a TrackOrderAdapter. When an order_code extra is present,
 * PriceHelper.queryLogs is asked for fresh details. Results arrive as EventBus events on the main
 * thread, so the register in onCreate and the unregister in onDestroy must stay paired. The order
 * and login handlers ignore events whose from value is not "TrackOrderActivity".
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.vmalldata.base.activity.BaseFragmentActivity;
import com.android.vmalldata.bean.LoginEvent;
import com.android.vmalldata.bean.ShopCartNumEventEntity;
import com.android.vmalldata.constant.LoginConstants;
import com.android.vmalldata.firebase.manager.FireBaseManager;
import com.android.vmalldata.manager.CartNumberManager;
import com.android.vmalldata.utils.JumpActivityUtils;
import com.android.vmalldata.utils.ToastUtils;
import com.android.vmalldata.view.SearchBar;
import com.dorbebex.global.R;
import com.dorbebex.global.order.entities.OrderDetail;
import com.dorbebex.global.order.entities.OrderLogisticsLog;
import com.dorbebex.global.order.entities.OrderOperateLog;
import com.dorbebex.global.order.entities.QueryOrderDetailsResp;
import com.dorbebex.global.order.entities.QueryUserOrderLogisticsResp;
import com.dorbebex.global.utils.common.Utils;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.jallevio.login.LoginManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_track_order)
@Route(path = "/page/trackorder")
public class TrackOrderActivity extends BaseFragmentActivity implements SearchBar.OnClickBackIconListener {
    private SearchBar searchBar;
    private RecyclerView trackRecyclerView;
    /**
     * Starts as an empty list so the adapter has a list even when the extras carry no operator
     * response; onEvent replaces it with the server's list.
     */
    List<OrderOperateLog> operateLogs = new ArrayList<>();
    private TrackOrderAdapter adapter;
    private List<OrderLogisticsLog> logisticsLogs;
    private PriceHelper presenter;
    private String orderCode;
    private QueryUserOrderLogisticsResp logisticsResp;
    private QueryOrderDetailsResp operatorResp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setImmersionWhite(this);
        org.xutils.x.view().inject(this);
        EventBus.getDefault().register(this);
        presenter = new PriceHelper(this);
        Intent intent = new SafeIntentEx(getIntent());
        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            BundleReader bundleReader = new BundleReader(bundle);
            // Each extra is read by key and cast, so a different type stored under the key fails
            // with ClassCastException.
            operatorResp = (QueryOrderDetailsResp) bundleReader.get("TRACK_ORDER_OPERATOR_LOGS");
            logisticsResp = (QueryUserOrderLogisticsResp) bundleReader.get("TRACK_ORDER_LOGISTICS_LOGS");
            if (operatorResp != null) {
                operateLogs = operatorResp.getOrderOperatorLogs();
            }
            if (logisticsResp != null){
                logisticsLogs = logisticsResp.getOrderLogisticsLogList();
            }
            orderCode = intent.getStringExtra("order_code");
            if (!BaseUtils.isEmpty(orderCode)) {
                // The tag passed here is the from value the OrderDetail and LoginEvent handlers
                // match, so changing it on one side stops the screen updating.
                presenter.queryLogs(orderCode, "TrackOrderActivity");
            }
        }
        searchBar = findViewById(com.jallevio.login.R.id.search_bar);
        searchBar.setOnClickBackIconListener(this);
        trackRecyclerView = findViewById(R.id.track_order_recycler_view);
        LinearLayoutManager ll = new LinearLayoutManager(this);
        trackRecyclerView.setLayoutManager(ll);
        adapter = new TrackOrderAdapter(this, operateLogs, logisticsLogs);
        trackRecyclerView.setAdapter(adapter);
        FireBaseManager.getInstance();
        FireBaseManager.logScreenView("OrderStatusDetailPage");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderDetail event) {
        if (!"TrackOrderActivity".equals(event.getFrom())) {
            return;
        }
        if (event.isSuccess()) {
            // Only the operator logs are replaced; the logistics logs from the Intent are reused.
            // buildMixedLogs must run before notifyDataSetChanged, because the adapter shows the
            // merged list and not the raw lists.
            operateLogs = event.getOrderDetails().getOrderOperatorLogs();
            adapter.operateLogs = operateLogs;
            adapter.logisticsLogList = logisticsLogs;
            adapter.buildMixedLogs();
            adapter.notifyDataSetChanged();
        } else if("200916".equals(event.getResultCode())){
            LoginManager.getInstance().startNativeLogin(this, "TrackOrderActivity");
        } else {
            // Any other failure shows a toast and closes the screen.
            ToastUtils.getInstance().showImageToast(this, getString(com.jallevio.login.R.string.unable_to_find_logistics),
                    null, Toast.LENGTH_SHORT);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        if (!"TrackOrderActivity".equals(event.getFrom())) {
            return;
        }
        // LOGIN_SERVER_SUCCESS dismisses any progress dialog and repeats the query; LOGIN_FAIL
        // leaves the screen.
        if (event.getEventCode() == LoginConstants.LOGIN_SERVER_SUCCESS) {
            if (ProgressDialogUtil.isProgressShow()) {
                ProgressDialogUtil.dismissProgress();
            }
            if (!BaseUtils.isEmpty(orderCode)) {
                presenter.queryLogs(orderCode, "TrackOrderActivity");
            }
        } else if (event.getEventCode() == LoginConstants.LOGIN_FAIL) {
            onBackClick();
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, onBackClick finishes again and may open the home screen
        // when this activity is the task root.
        super.onBackPressed();
        this.onBackClick();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopCartNumEventEntity event) {
        // This handler has no from filter, so every cart count event updates the stored number and
        // the search bar badge.
        CartNumberManager.getInstance().setCartNumber(event.obtainCartnum());
        searchBar.updateCartNumberView(event.obtainCartnum());
    }

    @Override
    public final void onBackClick() {
        finish();
        // When this activity is the root of its task, jump2HomeFragment opens the home screen as
        // the activity finishes.
        if (isTaskRoot()) {
            JumpActivityUtils.jump2HomeFragment(TrackOrderActivity.this, true, true);
        }
    }
}
