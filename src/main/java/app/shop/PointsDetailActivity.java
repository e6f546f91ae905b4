/*
 * Shows the user's points balance and a paged points history in one list, with the balance in a
 * header view and a "show more" button in a footer view. onCreate builds the list and sends the
 * balance request and the first history request. The EventBus subscribers then fill the header and
 * append each history page. History entries are kept both in pointHistory and in the adapter's
 * details list. The footer is shown only while pageNo is below the page count the server reports.
 * Two result codes start a native login, and a matching LoginEvent reloads both requests.
 * Registration happens in onCreate and is undone in onDestroy.
 */
package app.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.vmalldata.base.activity.BaseFragmentActivity;
import com.android.vmalldata.bean.LoginEvent;
import com.android.vmalldata.bean.ShopCartNumEventEntity;
import com.android.vmalldata.constant.LoginConstants;
import com.android.vmalldata.firebase.manager.FireBaseManager;
import com.android.vmalldata.manager.CartNumberManager;
import com.android.vmalldata.utils.CoinUtils;
import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.ToastUtils;
import com.android.vmalldata.utils.UIUtils;
import com.android.vmalldata.utils.URLUtils;
import com.android.vmalldata.view.CustomFontButton;
import com.android.vmalldata.view.SearchBar;
import com.dorbebex.global.R;
import com.dorbebex.global.home.view.LineTextView;
import com.dorbebex.global.points.entities.PointHisDetail;
import com.dorbebex.global.points.entities.UserPointBalanceDetailEntity;
import com.dorbebex.global.points.entities.UserPointHisDetailEntity;
import com.dorbebex.global.utils.common.Utils;
import com.ixlavik.framework.utils.BaseUtils;
import com.jallevio.login.LoginManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;

/**
 * This is PointsDetailActivity, which show the user points detail.
 *
 */
@ContentView(R.layout.activity_points_detail)
@Route(path = "/page/point")
public class PointsDetailActivity extends BaseFragmentActivity {
    /**
     * Looked up with an id from the login module's resources; its only use here is showing the
     * cart count from ShopCartNumEventEntity events.
     */
    private SearchBar searchBar;
    private RelativeLayout detailLayout;
    private TextView totalPointsText;
    private TextView equalsText;
    private LineTextView learnMoreText;
    private TextView expiredNoteText;
    private LinearLayout noPointsLayout;
    private ListView listView;

    /**
     * Created lazily by whichever request method runs first, and its context is handed to every
     * request task.
     */
    private ContextHolder orderHistoryManager;
    private PointsDetailAdapter pointsAdapter;

    /**
     * Kept as a String because request parameters go into a String-to-String map.
     */
    private final String PAGE_SIZE = "10";

    /**
     * One-based page of history last requested. The footer button raises it and the error-layout
     * retry resets it to 1. The history handler compares it with the page count.
     */
    int pageNo = 1;

    /**
     * Holds every history entry loaded so far; only its emptiness is read, to choose between the
     * no-points layout and the entries.
     */
    private List<PointHisDetail> pointHistory = new ArrayList<>();
    private View footView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setImmersionWhite(this);
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        // Inflates the layout named in @ContentView, so the findViewById calls below depend on
        // this running first.
        org.xutils.x.view().inject(this);
        // Registered before any request is sent, so the balance and history subscribers are in
        // place for the results.
        EventBus.getDefault().register(this);
        searchBar = findViewById(com.jallevio.login.R.id.search_bar);
        pointsAdapter = new PointsDetailAdapter(this);
        listView = findViewById(R.id.points_detail_listview);
        // Inflated against the list for layout params but not attached; addHeaderView attaches it,
        // and this happens before setAdapter, which older ListView versions require.
        View header = getLayoutInflater().inflate(R.layout.headerview_points, listView, false);
        totalPointsText = header.findViewById(R.id.total_point_num_tv);
        equalsText = header.findViewById(R.id.point_equals_tv);
        learnMoreText = header.findViewById(R.id.learn_more_tv);
        expiredNoteText = header.findViewById(R.id.expired_point_note_tv);
        detailLayout = header.findViewById(R.id.detail_tv_layout);
        noPointsLayout = header.findViewById(R.id.no_points_layout);
        listView.addHeaderView(header);
        learnMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores clicks that come within 800 ms of the last one, so a double tap opens
                // the learn-more screen only once.
                if (UIUtils.isFastClick(800L)) {
                    return;
                }
                if (v.getId() == R.id.learn_more_tv) {
                    Intent intent = new Intent();
                    intent.setClass(PointsDetailActivity.this, PointsLearnMoreActivity.class);
                    startActivity(intent);
                }
            }
        });
        // The footer starts hidden and is shown only by a history result that reports more pages.
        footView = getLayoutInflater().inflate(R.layout.reviews_list_footview, listView, false);
        footView.setVisibility(View.GONE);
        CustomFontButton customFontButton = footView.findViewById(R.id.show_more_btn);
        customFontButton.setTypeface(getApplicationContext(), "fonts/Font_Medium.ttf");
        customFontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection only a toast is shown and pageNo is left unchanged.
                if (!BaseUtils.isConnectionAvailable(PointsDetailActivity.this)) {
                    ToastUtils.getInstance().showImageToastSingle(PointsDetailActivity.this,
                            getResources().getString(R.string.net_error_toast), null, 0);
                    return;
                }
                // Advanced before the request so the next page is asked for; for example, pageNo 1
                // becomes 2 and loadPointHistory sends pageNo "2".
                pageNo++;
                loadPointHistory();
            }
        });
        listView.addFooterView(footView);
        listView.setAdapter(pointsAdapter);
        // mErrorLayout belongs to the base activity and is used only when present.
        if (mErrorLayout != null) {
            // Retry reloads the balance and reloads the history from the first page.
            mErrorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadPointBalance();
                    // Both lists are cleared and the adapter notified, so the reloaded first page
                    // replaces the old entries instead of being added to them.
                    pageNo = 1;
                    pointHistory.clear();
                    pointsAdapter.details.clear();
                    pointsAdapter.notifyDataSetChanged();
                    loadPointHistory();
                }
            });
        }
        // Builds the first balance request inline with the same parameters that loadPointBalance
        // uses.
        ArrayMap<String, String> menus = URLUtils.initRequestParams();
        if (orderHistoryManager == null) {
            orderHistoryManager = new ContextHolder(this);
        }
        HttpClient.execute(new PointBalanceDetailTask(orderHistoryManager.context, menus));
        loadPointHistory();
        FireBaseManager.getInstance();
        FireBaseManager.logScreenView("PointsDetailPage");
    }

    /**
     * Requests page pageNo with a page size of 10. Callers set pageNo first; the response is
     * appended by the history subscriber.
     */
    final void loadPointHistory() {
        ArrayMap<String, String> menus = URLUtils.initRequestParams();
        menus.put("pageSize", PAGE_SIZE);
        menus.put("pageNo", pageNo + "");
        if (orderHistoryManager == null) {
            orderHistoryManager = new ContextHolder(this);
        }
        HttpClient.execute(new PointHistoryTask(orderHistoryManager.context, menus));
    }

    /**
     * Requests the balance with only the shared default parameters and no paging.
     */
    final void loadPointBalance() {
        ArrayMap<String, String> menus = URLUtils.initRequestParams();
        if (orderHistoryManager == null) {
            orderHistoryManager = new ContextHolder(this);
        }
        HttpClient.execute(new PointBalanceDetailTask(orderHistoryManager.context, menus));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserPointBalanceDetailEntity result) {
        // Either of these two result codes sends the user to native login, with this class name as
        // the source so the LoginEvent subscriber accepts the reply.
        if (TextUtils.equals(result.getResultCode(), "200916")
                || TextUtils.equals(result.getResultCode(), "4110002")) {
            LoginManager loginManager = LoginManager.getInstance();
            LoginConstants.LoginType loginType = LoginConstants.LoginType.LOGIN_DIRECT;
            loginManager.startNativeLogin(PointsDetailActivity.this, PointsDetailActivity.class.getName());
            return;
        }
        // checkAndShowNetWork comes from the base activity; when it returns false the result is
        // dropped.
        if (!checkAndShowNetWork()) {
            return;
        }
        if (!result.isSuccess()) {
            showErrorLayout(SYSTEM_ERROR);
        } else {
            // 显示总的积分
            showErrorLayout(NO_ERROR);
            totalPointsText.setText(String.valueOf(result.getPointBlance()));
            // The equivalence string is filled with the point amount formatted by CoinUtils using
            // the pattern "###.###".
            equalsText.setText(String.format(getResources().getString(
                    com.jallevio.login.R.string.personal_center_total_reward_points_equal),
                    CoinUtils.getCoin(result.getPointAmount().doubleValue(), "###.###")));
            // The expiry note appears only for a positive value. The value is narrowed to int to
            // pick the plural form, and the expiry time is appended right after it.
            if (result.getLastExpirePointValue() > 0) {
                StringBuilder expiredPointNote = new StringBuilder();
                int expirePoint = (int) result.getLastExpirePointValue();
                expiredPointNote
                        .append(getResources().getQuantityString(com.jallevio.login.R.plurals.point_balance_point_expired_note_plurals, expirePoint,
                                expirePoint))
                        .append(result.getLastExpireTime());
                expiredNoteText.setText(expiredPointNote.toString());
                expiredNoteText.setVisibility(View.VISIBLE);
            } else {
                expiredNoteText.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserPointHisDetailEntity result) {
        // Same login handling as the balance result.
        if (TextUtils.equals(result.getResultCode(), "200916")
                || TextUtils.equals(result.getResultCode(), "4110002")) {
            LoginManager loginManager = LoginManager.getInstance();
            LoginConstants.LoginType loginType = LoginConstants.LoginType.LOGIN_DIRECT;
            loginManager.startNativeLogin(PointsDetailActivity.this, PointsDetailActivity.class.getName());
            return;
        }
        if (!checkAndShowNetWork()) {
            return;
        }
        if (!result.isSuccess()) {
            showErrorLayout(SYSTEM_ERROR);
        } else {
            // 显示当前页的List
            showErrorLayout(NO_ERROR);
            List<PointHisDetail> pointHisDetail = result.getPointHisDetail();
            if (!BaseUtils.isListEmpty(pointHisDetail)) {
                // Each entry's create time is replaced by its display text, and its value is
                // copied into a string before the page is stored, so the adapter shows the
                // formatted fields.
                for (PointHisDetail pointHis : pointHisDetail) {
                    pointHis.setCreateTime(CommonUtils.getCustomizedTimeText(this, pointHis.getCreateTime()));
                    pointHis.setPointValueStr(String.valueOf(pointHis.getPointValue()));
                }
                pointHistory.addAll(pointHisDetail);
                if (!BaseUtils.isListEmpty(pointHisDetail)) {
                    pointsAdapter.details.addAll(pointHisDetail);
                }
                pointsAdapter.notifyDataSetChanged();
            } else {
                // An empty page hides the footer here; the page-count check below sets its
                // visibility again.
                footView.setVisibility(View.GONE);
            }
            // The detail layout is shown in both branches; the no-points layout appears only when
            // no entry has been loaded on any page.
            if (BaseUtils.isListEmpty(pointHistory)) {
                detailLayout.setVisibility(View.VISIBLE);
                noPointsLayout.setVisibility(View.VISIBLE);
            } else {
                detailLayout.setVisibility(View.VISIBLE);
                noPointsLayout.setVisibility(View.GONE);
            }
            // For example, with pageNo 2 and a page count of 3 the footer is shown; with pageNo 3
            // it is hidden.
            if (pageNo < result.getPageCount()) {
                footView.setVisibility(View.VISIBLE);
            } else {
                footView.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        // Accepts login results started by this activity or tagged "MineFragment". Code
        // LOGIN_SERVER_SUCCESS reloads both requests, and LOGIN_FAIL closes the screen.
        if (TextUtils.equals(loginEvent.getFrom(), PointsDetailActivity.class.getName()) ||
                TextUtils.equals(loginEvent.getFrom(), "MineFragment")) {
            int eventCode = loginEvent.getEventCode();
            // A successful login re-sends both the balance and history requests.
            if (eventCode == LoginConstants.LOGIN_SERVER_SUCCESS) {
                loadPointBalance();
                loadPointHistory();
            } else if (eventCode == LoginConstants.LOGIN_FAIL) {
                finish();
            }
        }
    }

    /**
     * The list is shown only for NO_ERROR and hidden for every error type, so the base class's
     * error view is not drawn over list content.
     */
    @Override
    public void showErrorLayout(int errorType) {
        super.showErrorLayout(errorType);
        if (errorType != NO_ERROR) {
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * loop event, cart number.
     *
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopCartNumEventEntity event) {
        // The count is stored in CartNumberManager first and then drawn on the search bar.
        CartNumberManager.getInstance();
        CartNumberManager.setCartNumber(event.obtainCartnum());
        searchBar.updateCartNumberView(event.obtainCartnum());
    }
}
