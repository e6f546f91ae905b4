/*
 * Shows the user's RMA list ten rows at a time. loadRmaList sets the loading flag and sends a page
 * request, and the reply arrives on the main thread as a UserReturnsListEntity event. That handler
 * clears or appends rows, advances pageNumber and decides whether the load-more footer stays
 * visible. Row taps and row action buttons record the clicked view and position, so a cancel reply
 * can update just that row. Result code "200916" starts a native login, and a LoginEvent tagged
 * "RmaListActivity" then either reloads the list or closes the screen.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.vmalldata.base.activity.BaseFragmentActivity;
import com.android.vmalldata.bean.LoginEvent;
import com.android.vmalldata.bean.ShopCartNumEventEntity;
import com.android.vmalldata.constant.LoginConstants;
import com.android.vmalldata.firebase.manager.FireBaseManager;
import com.android.vmalldata.manager.CartNumberManager;
import com.android.vmalldata.utils.ToastUtils;
import com.android.vmalldata.utils.UIUtils;
import com.android.vmalldata.view.SearchBar;
import com.dorbebex.global.R;
import com.dorbebex.global.rma.entities.CancelRmaOrderResp;
import com.dorbebex.global.rma.entities.RmaBaseInfoVO;
import com.dorbebex.global.rma.entities.RmaListReq;
import com.dorbebex.global.rma.entities.RmaProduct;
import com.dorbebex.global.rma.entities.UserReturnsListEntity;
import com.dorbebex.global.utils.common.Utils;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.jallevio.login.LoginManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;

/**
 * 售后列表页
 */
@ContentView(R.layout.activity_rma_list)
@Route(path = "/page/rmalist")
public class RmaListActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ListView listView;
    private RmaListAdapter adapter;
    private SearchBar searchBar;
    /**
     * 默认请求第一页数据
     */
    private int pageNumber = 1;

    private Button loadMoreButton;
    private AttrFormatter attrFormatter;
    /**
     * Rows asked for per request; it is also the divisor for totalPages.
     */
    private final int pageSize = 10;
    /**
     * Set once rmaList holds totalRow rows and never reset, so load-more stays off for the rest of
     * this activity's life.
     */
    boolean loadedAll;
    /**
     * True from loadRmaList until the list event arrives, which keeps the footer button from
     * starting overlapping requests.
     */
    boolean loading;
    /**
     * The ceiling of totalRow / pageSize, computed only once, from the first reply with a nonzero
     * totalRow.
     */
    private int totalPages = 0;
    /**
     * Passed to the adapter when it is built and read by ItemClickListener. Page one clears and
     * refills it; later pages append to it.
     */
    List<RmaBaseInfoVO> rmaList = new ArrayList<>();

    private ViewGroup emptyLayout;
    private Dialog policyDialog;
    /**
     * The row view and position of the last tapped row or action button, used to rebind that row
     * after a cancel succeeds.
     */
    View clickedItemView;
    int clickedPosition;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setImmersionWhite(this);
        // Injection runs before findViewById and initView, so the layout named in @ContentView is
        // already in place.
        org.xutils.x.view().inject(this);
        // Registration comes before the first load, so the list reply cannot arrive before this
        // activity subscribes.
        EventBus.getDefault().register(this);
        searchBar = findViewById(com.jallevio.login.R.id.search_bar);

        initView();
        // The first page is requested only when checkAndShowNetWork reports a connection.
        // Otherwise nothing loads here, and the retry listener is set on mErrorLayout in initView.
        if (checkAndShowNetWork()) {
            loadRmaList();
        }

        FireBaseManager.getInstance().logScreenView("RMAListPage");
    }

    @Override
    public void showErrorLayout(int layoutRes) {
        super.showErrorLayout(layoutRes);
        // Only the network-error layout hides the list, so the error view is shown without rows
        // beside it.
        if(layoutRes == NET_ERROR) {
            listView.setVisibility(View.GONE);
        }
    }

    private void initView(){
        listView = findViewById(R.id.listview);
        // The footer holds both the load-more button and the policy row. It is added before
        // setAdapter, which older Android versions require for footers.
        View foot = LayoutInflater.from(this).inflate(R.layout.ram_list_footview, null);
        ViewGroup policyLayout = foot.findViewById(R.id.rl_policy);
        loadMoreButton = foot.findViewById(R.id.footview_btn);
        loadMoreButton.setOnClickListener(new LoadMoreClickListener(this));
        policyLayout.setOnClickListener(this);
        listView.addFooterView(foot);
        // Field initializers run before onCreate, so itemActionListener already exists when the
        // adapter receives it.
        adapter = new RmaListAdapter(this, rmaList, itemActionListener);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this));
        emptyLayout =  findViewById(R.id.order_nodata_layout);

        mErrorLayout.setOnClickListener(new RmaRetryClickListener(this));
    }

    /**
     * 加载RMA数据
     */
    final void loadRmaList() {
        loading = true;
        RmaListReq req = new RmaListReq();
        // pageNumber advances only after a page that has rows, so an empty reply makes the next
        // request ask for the same page again.
        req.setPageNumber(String.valueOf(pageNumber));
        req.setPageSize("" + pageSize);
        req.setItNew(true);
        // The context holder is created on the first load and reused for every later page.
        if (presenter == null) {
            presenter = new RmaListContextHolder(this);
        }
        HttpClient.execute(new RmaListTask(presenter.context, req));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ProgressDialogUtil.dismissProgress();
    }

    private RmaListContextHolder presenter;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent msg){
        // Ignores login events tagged for other screens. The tag matches the one passed to
        // startNativeLogin in the list handler.
        if (!msg.getFrom().equals("RmaListActivity")) {
            return;
        }
        if (msg.getEventCode() == LoginConstants.LOGIN_SERVER_SUCCESS) {
            // Reloads with the unchanged pageNumber and shows a progress dialog, which the list
            // handler dismisses.
            loadRmaList();
            ProgressDialogUtil.showProgress(this, com.jallevio.login.R.string.loading, true, false);
        } else if (msg.getEventCode() == LoginConstants.LOGIN_FAIL) {
            ProgressDialogUtil.dismissProgress();
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ShopCartNumEventEntity event) {
        CartNumberManager.getInstance().setCartNumber(event.obtainCartnum());
        searchBar.updateCartNumberView(event.obtainCartnum());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final UserReturnsListEntity event) {
        ProgressDialogUtil.dismissProgress();
        // The loading flag is cleared before the early login return, so every reply, even a
        // rejected one, lets the footer request again.
        loading = false;
        AppLog.getInstance().info("RmaListActivity","onEvent(UserReturnsListEntity data)");
        if (TextUtils.equals(event.getResultCode(), "200916")) {
            LoginManager.getInstance().startNativeLogin(this, "RmaListActivity");
            return;
        }
        int totalRow = event.getTotalRow();
        if(0 != totalRow && (totalPages ==0)){
            // This is a ceiling division: totalRow 23 with pageSize 10 gives (23 + 9) / 10 = 3.
            totalPages = (totalRow+pageSize -1)/pageSize;
        }
        List<RmaBaseInfoVO> list = event.getRmaBaseInfoVOS();
        // Page one replaces all rows. An empty first page swaps the list for emptyLayout and
        // leaves pageNumber at 1.
        if (pageNumber == 1) {
            rmaList.clear();
            if (BaseUtils.isListEmpty(list)) {
                // 第一页 无数据
                emptyLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);

            } else {
                // 第一页 有数据
                emptyLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                formatProductAttrs(list);
                rmaList.addAll(list);
                pageNumber++;
            }
            adapter.notifyDataSetChanged();
        } else  { // 非第一页，追加，判断是否已加载全部
            if (!BaseUtils.isListEmpty(list)) {
                formatProductAttrs(list);
                rmaList.addAll(list);
                pageNumber++;
            }
            adapter.notifyDataSetChanged();
        }
        // Compares loaded rows with totalRow. With totalRow 23, sizes go 10, 20, 23 and the button
        // hides after the third page. A totalRow of 0 passes at once, so a reply without a count
        // hides the button and sets loadedAll.
        if (rmaList.size() >= totalRow) {
            loadedAll = true;
            loadMoreButton.setVisibility(View.GONE);
        } else {
            loadMoreButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 格式化要显示的数据
     */
    private void formatProductAttrs(List<RmaBaseInfoVO> rmaList) {

        // Only the first product of each RMA gets a formatted attribute string, written back
        // through setPrdAttr, and RMAs with no products are skipped. The objects change in place
        // before they are added to rmaList.
        for (RmaBaseInfoVO rmaInfo : rmaList) {
            List<RmaProduct> rmaProducts = rmaInfo.getRmaProductList();
            if (BaseUtils.isListEmpty(rmaProducts)) {
                continue;
            }
            RmaProduct rmaProduct = rmaProducts.get(0);
            if (attrFormatter == null) {
                attrFormatter = new AttrFormatter(this);
            }
            String attr = AttrFormatter.format(rmaProduct.getGbomAttrList());
            rmaProduct.setPrdAttr(attr);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CancelRmaOrderResp data){
        if (data.isSuccess()){
            ProgressDialogUtil.dismissProgress();
            ToastUtils.getInstance().showImageToast(this,getResources().getString(com.jallevio.login.R.string.order_detail_cancel_success),null,0);
            // The position is checked against adapter.rmaList before use, then the row is set to
            // status 5 and only its ViewHolder is rebound, with no full notifyDataSetChanged.
            if (clickedItemView != null) {
                if (BaseUtils.checkListPositionExistence(adapter.rmaList, clickedPosition)) {
                    RmaBaseInfoVO rmaInfo = adapter.rmaList.get(clickedPosition);
                    if (rmaInfo != null) {
                        rmaInfo.setRmaStatus(5);
                        adapter.bindItem((RmaListAdapter.ViewHolder) clickedItemView.getTag(), clickedPosition);
                    }
                }
            }
        }else{
            ProgressDialogUtil.dismissProgress();
            ToastUtils.getInstance().showImageToast(this,getResources().getString(com.jallevio.login.R.string.order_detail_cancel_failed), null,0);
        }
    }

    /**
     * Handles a row's action button. The row must carry the four tags read below, or the casts and
     * int unboxing throw.
     */
    View.OnClickListener itemActionListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(UIUtils.isFastClick(800)){
                return;
            }
            clickedItemView = (View) view.getTag(R.id.rma_list_item_view);
            clickedPosition = (int) view.getTag(R.id.rma_list_item_position);
            String rmaCode = (String) view.getTag(R.id.rma_code);
            int rmaStatus = (int) view.getTag(R.id.rma_apply_type);
            if (attrFormatter == null) {
                attrFormatter = new AttrFormatter(RmaListActivity.this);
            }
            // Statuses 1 and 3 pass true to cancelRmaOrder, and every other status passes false.
            attrFormatter.cancelRmaOrder(rmaStatus == 1 || rmaStatus == 3, rmaCode);
        }
    };

    @Override
    public void onClick(View v) {
        if(UIUtils.isFastClick(800)) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_policy:
                // The policy dialog is built once and reused. This activity is passed to it as a
                // listener, and the dialog_close_iv case dismisses it.
                if (policyDialog == null) {
                    policyDialog = DialogUtils.createLinkDialog(this, getString(com.jallevio.login.R.string.order_detail_replacement_policy_first_letter_capital),
                            getString(com.jallevio.login.R.string.return_policy), this);
                }
                policyDialog.show();
                break;
            case R.id.dialog_close_iv:
                if (policyDialog != null) {
                    policyDialog.dismiss();
                }
                break;
        }
    }
}
