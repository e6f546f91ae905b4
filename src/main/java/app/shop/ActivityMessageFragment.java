/*
 * Shows the activity-message list. loadPage asks the server for a page through MessageRequests,
 * and the reply arrives as a GetActMsgResp on the EventBus, where handleResponse writes server
 * rows, plus cached FCM rows on a first-page load, into the ActMessage table and rebuilds the
 * in-memory list. Scrolling to the bottom, pull-to-refresh, the first view creation and a login
 * started from here all call loadPage. The fields pageNum, isLoadMore, totalRow and googleCount
 * are shared between request and reply, so loadPage must set them before the reply is handled.
 * Each reply that reaches handleResponse, and each failed reply that does not start a login, is
 * re-posted tagged with this fragment's name, which this fragment then ignores.
 */
package app.shop;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.vmalldata.bean.LoginEvent;
import com.android.vmalldata.bean.messageCenter.ActMessage;
import com.android.vmalldata.bean.messageCenter.ActMessageFcm;
import com.android.vmalldata.bean.messageCenter.GetActMsgResp;
import com.android.vmalldata.constant.LoginConstants;
import com.android.vmalldata.manager.MessageDatabaseOpenHelper;
import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.JumpActivityUtils;
import com.android.vmalldata.utils.ToastUtils;
import com.google.gson.Gson;
import com.jallevio.message.view.LoadFootView;
import com.dorbebex.global.messageCenter.utils.JumpHomePageUtils;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.jallevio.login.LoginManager;
import com.jallevio.login.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.Selector;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ViewInject;

public class ActivityMessageFragment extends BaseFragment {

    private View rootView = null;
    /**
     * Its gallery is allowed to move while a pull-to-refresh is pending and is locked again in
     * handleResponse.
     */
    GalleryAutoScroller scrollHelper;
    /**
     * Created on the thread that builds the fragment; it is used only to delay the refresh reload
     * by 500 ms.
     */
    Handler handler = new android.os.Handler();

    @ViewInject(R.id.honor_channel_network_error)
    protected RelativeLayout networkErrorLayout;

    @ViewInject(R.id.honor_channel_server_error)
    protected RelativeLayout serverErrorLayout;

    @ViewInject(com.dorbebex.global.R.id.error_layout)
    protected LinearLayout errorLayout;

    @ViewInject(com.dorbebex.global.R.id.empty_layout)
    private RelativeLayout emptyLayout;

    @ViewInject(com.dorbebex.global.R.id.msg_list)
    private ListView listView;

    @ViewInject(com.dorbebex.global.R.id.msg_refresh_layout)
    private SwipeRefreshLayout refreshLayout;

    /**
     * Rows shown by the adapter; null until a handled reply assigns it, and the adapter, built
     * while it is still null, receives it through markAsReceived.
     */
    List<ActMessage> messages;
    DbManager dbManager;

    MessageAdapter adapter;
    /**
     * Row total reported by the server; together with googleCount it decides whether scrolling can
     * fetch another page.
     */
    public int totalRow;
    /**
     * Number of cached FCM rows found during the last first-page load, or 0 when that query
     * returned null.
     */
    public int googleCount = 0;
    /**
     * 当前页码
     */
    public int pageNum;

    /**
     * Tells handleResponse whether to append the next page or replace the whole list.
     */
    public boolean isLoadMore = false;

    /**
     * 加载更多的底部
     */
    public LoadFootView footView;

    private List<ActMessageFcm> fcmMessages = new ArrayList<>();

    private boolean isFromNotification = false;
    /**
     * Defaults to -1 when the intent carries no id, and markAsReceived skips its search for
     * negative ids.
     */
    private long msgId;

    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(com.dorbebex.global.R.layout.activity_msg_center, null);
        context = getActivity();
        // Fills every @ViewInject field, so it must run before any of those views are touched
        // below.
        org.xutils.x.view().inject(this, rootView);
        // Unregistered in onDestroy; GetActMsgResp and LoginEvent arrive through the two onEvent
        // methods.
        EventBus.getDefault().register(this);
        if (this.getActivity() != null) {
            SafeIntentEx safeIntentEx = new SafeIntentEx(this.getActivity().getIntent());
            msgId = safeIntentEx.getLongExtra("msg_id", -1);
            isFromNotification = safeIntentEx.getBooleanExtra("is_from_notification", false);
        }

        dbManager = MessageDatabaseOpenHelper.getInstance().db;

        adapter = new MessageAdapter(messages, context);

        footView = new LoadFootView(context);
        // Added before setAdapter and hidden until a load starts; its status also guards against
        // duplicate page requests.
        listView.addFooterView(footView, null, false);
        footView.setVisibility(View.GONE);

        listView.setAdapter(adapter);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        isFragmentAlive();

        //无网络状态点击
        networkErrorLayout.setOnClickListener(view -> {
            ((MessageCenterActivity2) getActivity()).refreshData();
        });

        // Created here so that the refresh listener and handleResponse can reach its gallery.
        scrollHelper = new GalleryAutoScroller(getContext());

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                float screenHeight = view.getHeight();
                // Fires only when the last row is visible and its bottom edge equals the list
                // height, meaning the list is scrolled fully to its end.
                if (totalItemCount > 0 && view.getLastVisiblePosition() == totalItemCount - 1
                        && screenHeight == view.getChildAt(view.getChildCount() - 1).getBottom()) {
                    int adapterCount = adapter.getCount();
                    if (adapterCount <= 0) {
                        AppLog.getInstance().info("ActivityMessageFragment", "loadMore get no data");
                        return;
                    }
                    // LOADING or LOADING_MORE means a request is already outstanding, so no second
                    // one is sent.
                    boolean isLoadingOrFinish = footView.status == LoadFootView.Status.LOADING
                            || footView.status == LoadFootView.Status.LOADING_MORE;
                    if (!isLoadingOrFinish) {
                        // Pages hold 10 rows. Example: pageNum 2, totalRow 25, googleCount 3 gives
                        // 20 < 28, so page 3 is requested; at page 3, 30 < 28 fails and the footer
                        // shows LOADING_FINISH.
                        if (pageNum * 10 < totalRow+googleCount) {
                            footView.setStatus(LoadFootView.Status.LOADING_MORE);
                            loadPage( pageNum + 1, true);
                        } else {
                            footView.setStatus(LoadFootView.Status.LOADING_FINISH);
                            return;
                        }
                    }
                }
            }
        });

        refreshLayout.setColorSchemeResources(R.color.q_and_a_btn);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (scrollHelper.gallery != null) {
                    scrollHelper.gallery.setIsMoveEnabled(true);
                }
                // After 500 ms it sets isRefreshPending so that the next handled reply stops the
                // spinner, then reloads page 1 from scratch.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefreshPending = true;
                        loadPage(1, false);
                    }
                }, 500L);
            }
        });

        adapter.onItemClickListener = position -> {
            // Ignores clicks on stale positions or null rows.
            if (!BaseUtils.checkListPositionExistence(messages, position) || messages.get(position) == null) {
                return;
            }
            ActMessage msg = messages.get(position);
            long pk = msg.getId();
            String newsProduct = msg.getNewsProduct();
            String newsUrl = msg.getNewsUrl();
            // Marks the row as read before any branch, so it updates even when there is no target
            // to open.
            markAsReceived(pk);
            // With neither a product nor a URL, a positive id is sent to
            // MessageRequests.removeMessage, and the method returns before the refresh event and
            // the FCM table update run.
            if (TextUtils.isEmpty(newsUrl) && TextUtils.isEmpty(newsProduct)) {
                if (pk > 0L) {
                    MessageRequests.removeMessage(context, String.valueOf(pk), "0");
                }
                return;
            }

            // A break out of this block skips only the activity start; the refresh event and the
            // FCM status update below still run.
            openTarget:
            {
                Intent intent = new Intent();
                if (!TextUtils.isEmpty(newsProduct)) {
                    String prizeName = "";
                    // Example: "a/b/123.html#SKU9" gives skuCode "SKU9", then cutting at ".html"
                    // leaves "a/b/123", and the text after the last slash gives prdId "123". Each
                    // cut happens only when its index is above 0.
                    int poundSign = newsProduct.lastIndexOf("#");
                    if (poundSign > 0) {
                        prizeName = newsProduct.substring(poundSign + 1);
                    }
                    String prdId = newsProduct;
                    int indexHtml = prdId.lastIndexOf(".html");
                    if (indexHtml > 0) {
                        prdId = prdId.substring(0, indexHtml);
                    }
                    String productId = "";
                    int indexSlash = prdId.lastIndexOf("/");
                    if (indexSlash > 0) {
                        productId = prdId.substring(indexSlash + 1);
                    }

                    if (TextUtils.isEmpty(productId)) {
                        break openTarget;
                    }
                    intent.setClass(context, ProductDetailActivity2.class);
                    intent.putExtra("prdId", productId);
                    intent.putExtra("skuCode", prizeName);
                } else if (!TextUtils.isEmpty(newsUrl)) {
                    // The URL branch opens the web page itself and leaves the intent without a
                    // component.
                    Map<String, String> configMap = new HashMap<>();
                    configMap.put("url", newsUrl);
                    JumpActivityUtils.startWebPageWithUrl(context, SharedPerformanceManager.newInstance()
                            .getBoolean("WAP_COUNTRY", false), configMap);
                }

                // Only the product branch sets a component, so no empty intent is started.
                if (intent.getComponent() != null) {
                    context.startActivity(intent);
                }
            }
            HttpClient.execute(new MessageCenterRefreshEvent(context));

            try {
                // Mirrors the read state into the FCM table, whose rows are copied into ActMessage
                // on the next full load.
                dbManager.update(ActMessageFcm.class, WhereBuilder.b("msgId", "=", pk)
                        , new KeyValue("receiveStatus", "1"));
            } catch (DbException e) {
                AppLog.getInstance().info("ActivityMessageFragment", "DbException");
            }

        };

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Dismisses every notification this app has posted once the list is shown.
            manager.cancelAll();
        }
        loadPage(1, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 0 shows the list, 1 the network error, 2 the server error and 3 the empty view; any other
     * value leaves visibility unchanged.
     */
    public final void updateViewState(int viewType) {
        switch (viewType) {
            case 0:
                errorLayout.setVisibility(View.GONE);
                serverErrorLayout.setVisibility(View.GONE);
                networkErrorLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                break;

            case 1:
                errorLayout.setVisibility(View.VISIBLE);
                serverErrorLayout.setVisibility(View.GONE);
                networkErrorLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                break;
            case 2:
                errorLayout.setVisibility(View.VISIBLE);
                serverErrorLayout.setVisibility(View.VISIBLE);
                networkErrorLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                break;
            case 3:
                errorLayout.setVisibility(View.GONE);
                serverErrorLayout.setVisibility(View.GONE);
                networkErrorLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Sets receiveStatus "1" on the first row whose id equals pk. Whatever pk is, it then rebinds
     * the adapter to messages, which is how handleResponse pushes a freshly built list to the
     * screen.
     */
    private void markAsReceived(long pk) {
        List<ActMessage> messagesToDisplay = messages;
        if (pk >= 0) {
            for (int i = 0; (messagesToDisplay != null && i < messagesToDisplay.size()); i++) {
                ActMessage thisMsg = messagesToDisplay.get(i);
                if (thisMsg.getId() == pk) {
                    thisMsg.setReceiveStatus("1");
                    messagesToDisplay.set(i, thisMsg);
                    break;
                }
            }
        }
        messages = messagesToDisplay;
        adapter.data = messages;
        adapter.notifyDataSetChanged();
    }

    /**
     * Mutates the given list in place. HTML tags and newlines are stripped; createTime keeps the
     * server's time, so rows are saved and ordered by it, and the adapter shows its display text.
     */
    private List<ActMessage> processMessages(List<ActMessage> original) {
        // A missing list becomes an empty one, so the save and display steps always get a list.
        if (original == null) {
            return new ArrayList<>();
        }
        for (ActMessage s : original) {
            String content = s.getContent();
            // Removes anything shaped like a tag and every newline: "<b>Sale</b>\nNow" becomes
            // "SaleNow".
            content = content.replaceAll("</?[^>]+>|\\n", "");// 去HTML标记
            s.setContent(content);
        }
        return original;
    }

    public final void loadPage(int page, boolean loadMore) {
        // Both fields are read when the reply arrives, so they are set before the request is sent.
        this.isLoadMore = loadMore;
        this.pageNum = page;
        MessageRequests.loadMessagesPage(context, String.valueOf(pageNum), SharedPerformanceManager.newInstance()
                .getBoolean("WAP_COUNTRY", false));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GetActMsgResp response) {
        // Skips responses this fragment re-posted itself, which would otherwise loop back into
        // this handler.
        if (TextUtils.equals(response.getFrom(), "ActivityMessageFragment")) {
            return;// ignore events re-posted by this fragment
        }
        if (!isFragmentAlive()) {
            ProgressDialogUtil.dismissProgress();
            return;
        }
        // Result code "200916" starts a login in both modes, and in non-WAP mode a null code does
        // too. The login is tagged with this fragment's name so its LoginEvent is handled below.
        if (!response.isSuccess()) {
            AppLog.getInstance().error("ActivityMessageFragment", "get sys msg error");
            boolean flag = true;
            if (SharedPerformanceManager.newInstance().getBoolean("WAP_COUNTRY", false)) {
                if ("200916".equals(response.getResultCode())) {
                    LoginManager.getInstance().startNativeLogin(getActivity()
                            , "ActivityMessageFragment");
                    flag = false;
                }
            } else {
                if ("200916".equals(response.getResultCode())
                        || response.getResultCode() == null) {
                    LoginManager.getInstance().startNativeLogin(getActivity()
                            , "ActivityMessageFragment");
                    flag = false;
                }
            }
            // In WAP mode a failed reply still goes through handleResponse. In non-WAP mode a
            // toast appears only when rows are already shown, and pageNum steps back: 3 becomes 2,
            // so the next scroll asks for page 3 again.
            if(flag) {
                if (SharedPerformanceManager.newInstance().getBoolean("WAP_COUNTRY", false)) {
                    handleResponse(response);
                }

                response.setFrom("ActivityMessageFragment");
                EventBus.getDefault().post(response);

                if (!BaseUtils.isListEmpty(messages)
                        && !SharedPerformanceManager.newInstance().getBoolean("WAP_COUNTRY", false)) {
                    ToastUtils.getInstance().showImageToast(context, getString(R.string.order_try_later), null, 0);
                }

                footView.setStatus(LoadFootView.Status.LOADING_END);

                if (pageNum > 1 && !SharedPerformanceManager.newInstance().getBoolean("WAP_COUNTRY", false)) {
                    pageNum--;
                }
            }
            // When a login was started, the view state is left untouched until the login result
            // reloads the list.
            if (!flag) {
                return;
            }
        } else {
            handleResponse(response);
        }

        // An empty or null list shows the empty view, otherwise the list.
        updateViewState(BaseUtils.isListEmpty(messages)
                ? 3 : 0);
    }

    /** 登录状态 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent eventEx) {
        // Reacts only to login events started from this fragment: LOGIN_SERVER_SUCCESS reloads
        // page 1, LOGIN_FAIL leaves the screen.
        if (!TextUtils.equals(eventEx.getFrom(), "ActivityMessageFragment")) {
            return;// ignore events belong to others
        }
        switch (eventEx.getEventCode()) {
            case LoginConstants.LOGIN_SERVER_SUCCESS:
                loadPage(1, false);
                break;
            case LoginConstants.LOGIN_FAIL:
                ProgressDialogUtil.dismissProgress();
                // A failed login closes the screen, unless it was opened from a notification with
                // no home activity, in which case the user is sent to the home page.
                if (!isFromNotification || JumpHomePageUtils.isExitHomeActivity(context)) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else {
                    JumpActivityUtils.jump2HomeFragment(context, true, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Set by the delayed refresh runnable and cleared by the next handleResponse, which also stops
     * the spinner.
     */
    boolean isRefreshPending = false;

    private void handleResponse(GetActMsgResp response) {


        // Stop refresh UI
        if (isRefreshPending) {
            isRefreshPending = false;
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            if(scrollHelper.gallery != null) {
                scrollHelper.gallery.setIsMoveEnabled(false);
            }
        }

        // Total row count reported by the server
        totalRow = response.getTotalRow();
        // The same processed list is saved and, for a first page without FCM rows, shown directly.
        List<ActMessage> messagesToDB = processMessages(response.getActivityMessageList());

        // 	determine whether refresh all data from remote server or save to
        // SQLite using XUtils

        if (isLoadMore) {// savedb， add memory
            try {
                // Load-more saves the new page, then reads page pageNum back from the table, so
                // the appended rows come in table order, including FCM rows copied in during the
                // last full load.
                dbManager.save(messagesToDB);
            } catch (DbException e) {
                AppLog.getInstance().info("ActivityMessageFragment", "DbException");
            }
            List<ActMessage> more = queryPage(pageNum);
            messages.addAll(more);
        } else {
            // The order matters. Rows with an empty userid are first assigned to the current user,
            // then the ActMessage table is emptied, then FCM rows are copied in, and finally the
            // server rows are saved, so the table holds only the current data.
            clearUserMessages();

            try {
                dbManager.delete(ActMessage.class);
            } catch (DbException e) {
                AppLog.getInstance().info("ActivityMessageFragment", "DbException");
            }


            // 将所有Google的消息转换为服务器消息格式，并存入SQLite
            cacheFcmMessages();

            // the real message from remote
            try {
                dbManager.save(messagesToDB);
            } catch (DbException e) {
                AppLog.getInstance().info("ActivityMessageFragment", "DbException");
            }
            // process message list in memory
            if (googleCount != 0) {
                // With FCM rows present, the page is read back from the table so both sources come
                // out in one createTime order; otherwise the server list is used as it is.
                messages = queryPage( pageNum);
            } else {
                messages  = messagesToDB;
            }
        }
        // Reapplies the read mark for the message id that came with the launching intent.
        markAsReceived(msgId);
        footView.setStatus(LoadFootView.Status.LOADING_END);
        response.setFrom("ActivityMessageFragment");
        EventBus.getDefault().post(response);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreateView.
        EventBus.getDefault().unregister(this);
        ProgressDialogUtil.dismissProgress();
        AppLog.getInstance().info("ActivityMessageFragment", "onDestroy()");
    }

    //======================= message persistence =======================

    private static <J, T> T convertBean(Gson gson, J json, Class<T> clazz) {
        // Copies fields by name through a JSON round trip; any conversion failure yields null.
        try {

            return gson.fromJson(gson.toJson(json), clazz);

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Copies the current user's FCM messages into the ActMessage table.
     */
    private void cacheFcmMessages() {
        // Selects FCM rows matching the current user's encrypted uid and country, sets googleCount
        // to their number, and saves converted copies into ActMessage. A null result sets
        // googleCount to 0 and saves nothing.
        List<ActMessage> combined = new ArrayList<>();
        try {
            Selector<ActMessageFcm> selector = dbManager.selector(ActMessageFcm.class);
            selector.where("userid", "=", BaseUtils.encrypt(LoginManager.getInstance().getCurrentUid()))
                    .and("country", "=", CommonUtils.getCountry())
                    .orderBy("createTime", true);
            fcmMessages = selector.findAll();
        } catch (DbException e) {
            AppLog.getInstance().info("ActivityMessageFragment", "DbException");
        }

        if (fcmMessages == null) {
            googleCount = 0;
            return ;
        }

        googleCount = fcmMessages.size();
        AppLog.getInstance().info("ActivityMessageFragment", "totalGoogleCount=" + googleCount);


        Gson gson = new Gson();
        for (ActMessageFcm fcmMsg : fcmMessages) {
            // convert
            ActMessage respMsg = convertBean(gson, fcmMsg, ActMessage.class);
            combined.add(respMsg);
        }

        try {
            dbManager.save(combined);
        } catch (DbException e) {
            AppLog.getInstance().info("ActivityMessageFragment", "DbException");
        }

    }

    /**
     * Paging query technology XUtils ActMessage
     */
    private List<ActMessage> queryPage( int pageIndex) {
        // Example: page 3 gives offset 20, so rows 21 to 30 in descending createTime order. A
        // failed or null query returns an empty list.
        int offet = (pageIndex - 1) * 10;
        List<ActMessage> list = null;
        try {
            list = dbManager.selector(ActMessage.class)
                    .orderBy("createTime", true)
                    .limit(10)
                    .offset(offet)
                    .findAll();
        } catch (DbException e) {
            AppLog.getInstance().info("ActivityMessageFragment", "DbException");
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    private void clearUserMessages() {
        // Assigns FCM rows with an empty userid in the current country to the current user, so
        // that cacheFcmMessages selects them afterwards.
        try {
            dbManager.update(ActMessageFcm.class, WhereBuilder.b("userid", "=", "")
                .and("country", "=", CommonUtils.getCountry())
                , new KeyValue("userid", BaseUtils.encrypt(
                        LoginManager.getInstance().getCurrentUid())));
        } catch (DbException e) {
            AppLog.getInstance().info("ActivityMessageFragment", "DbException");
        }
    }
}
