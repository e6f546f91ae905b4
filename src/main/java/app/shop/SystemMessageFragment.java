/*
 * Shows the user's system messages as a paged list with pull-to-refresh and load-on-scroll, and
 * opens the screen a tapped message points to. Each load is a MessageRequests.loadSystemMessages
 * call with a one-based page number, and its answer arrives as a GetSysMsgResp EventBus event on
 * the main thread. A successful page replaces the list or, when loadingMore is set, is appended to
 * it. Handled answers other than code 200916 are reposted tagged with this fragment's name, so the
 * fragment skips the echo. The refresh task and the synchronized methods change pageIndex,
 * loadingMore and refreshing under the fragment's own lock.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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
import com.android.vmalldata.bean.messageCenter.GetSysMsgResp;
import com.android.vmalldata.bean.messageCenter.MsgExtendParam;
import com.android.vmalldata.bean.messageCenter.SysMessage;
import com.android.vmalldata.constant.LoginConstants;
import com.android.vmalldata.utils.JumpActivityUtils;
import com.android.vmalldata.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jallevio.message.view.LoadFootView;
import com.dorbebex.global.messageCenter.utils.JumpHomePageUtils;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.router.model.VMPostcard;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.jallevio.login.R;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SystemMessageFragment extends BaseFragment {
    Context context;
    private SystemMessageAdapter adapter;
    @ViewInject(com.dorbebex.global.R.id.error_layout)
    protected LinearLayout errorLayout;
    private View rootView = null;
    @ViewInject(com.dorbebex.global.R.id.msg_refresh_layout)
    private SwipeRefreshLayout refreshLayout;
    @ViewInject(com.dorbebex.global.R.id.msg_list)
    private ListView listView;
    /**
     * Total message count from the last successful answer; loadMore compares it with pageIndex
     * times 10.
     */
    public int totalRow;
    /**
     * Id of the message the fragment was opened for, from the msg_id extra, or -1 when absent; it
     * is marked read after each successful load.
     */
    private long msgId;
    private boolean fromNotification = false;
    @ViewInject(com.dorbebex.global.R.id.empty_layout)
    private RelativeLayout emptyLayout;
    @ViewInject(R.id.honor_channel_network_error)
    protected RelativeLayout networkErrorLayout;
    @ViewInject(R.id.honor_channel_server_error)
    protected RelativeLayout serverErrorLayout;
    /**
     * Number of the last page requested. Every full reload resets it to 1, and a failed later page
     * rolls it back by one.
     */
    public int pageIndex;
    /**
     * When true, the next successful answer is appended instead of replacing the list; only a
     * page-1 request clears it.
     */
    public boolean loadingMore = false;
    public LoadFootView footView;
    /**
     * Null until the first successful answer; each new list reaches the adapter through markRead.
     */
    List<SysMessage> messages;
    Handler handler = new Handler();
    /**
     * Set only by the pull-to-refresh task, so that endRefresh knows a spinner is running.
     */
    boolean refreshing = false;
    GalleryAutoScroller moveHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(com.dorbebex.global.R.layout.activity_msg_center, null);
        this.context = getActivity();
        // Fills the @ViewInject fields; this must run before any of them is used below.
        x.view().inject(this, this.rootView);
        // Guarded because registering the same subscriber twice makes EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getActivity() != null) {
            SafeIntentEx intent = new SafeIntentEx(getActivity().getIntent());
            this.msgId = intent.getLongExtra("msg_id", -1L);
            this.fromNotification = intent.getBooleanExtra("is_from_notification", false);
        }
        this.adapter = new SystemMessageAdapter(this.messages, this.context);
        this.listView.setAdapter(this.adapter);
        this.listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.footView = new LoadFootView(this.context);
        this.listView.addFooterView(this.footView, null, false);
        // The footer stays hidden until loadMore sets a status.
        this.footView.setVisibility(View.GONE);
        isFragmentAlive();
        // Retry from the network error view is delegated to the host, which must be a
        // MessageCenterActivity2 for the cast to succeed.
        this.networkErrorLayout.setOnClickListener(view -> ((MessageCenterActivity2) getActivity()).refreshData());
        this.moveHelper = new GalleryAutoScroller(getContext());
        // The position is checked against messages before get, so a stale or out-of-range row does
        // nothing; markRead runs even if openMessage only showed the offline toast.
        this.adapter.listener = position -> {
            SysMessage item;
            if (BaseUtils.checkListPositionExistence(this.messages, position) && (item = this.messages.get(position)) != null) {
                openMessage(item);
                markRead(item.getId());
            }
        };
        this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override // android.widget.AbsListView.OnScrollListener
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override // android.widget.AbsListView.OnScrollListener
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Counts as the bottom only when the last item, which is the footer, is visible
                // and its bottom lines up exactly with the list height. Example: 10 messages plus
                // the footer give totalItemCount 11, so lastVisiblePosition must be 10. onScroll
                // fires many times there, so loadMore relies on the footer status to avoid
                // duplicate requests.
                boolean isBottom = totalItemCount > 0 && view.getLastVisiblePosition() == totalItemCount - 1 && ((float) view.getHeight()) == ((float) view.getChildAt(view.getChildCount() - 1).getBottom());
                if (isBottom) {
                    loadMore();
                }
            }
        });
        this.refreshLayout.setColorSchemeResources(R.color.q_and_a_btn);
        // Gallery movement is enabled while refreshing; endRefresh disables it again once an
        // answer arrives.
        this.refreshLayout.setOnRefreshListener(() -> {
            if (this.moveHelper.gallery != null) {
                this.moveHelper.gallery.setIsMoveEnabled(true);
            }
            SystemMessageFragment.this.handler.postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    // Locks the same monitor as the synchronized methods, so a refresh cannot
                    // interleave with loadMore or result handling on pageIndex and loadingMore.
                    synchronized (SystemMessageFragment.this) {
                        SystemMessageFragment.this.refreshing = true;
                        SystemMessageFragment.this.loadingMore = false;
                        SystemMessageFragment.this.pageIndex = 1;
                        MessageRequests.loadSystemMessages(SystemMessageFragment.this.context, String.valueOf(SystemMessageFragment.this.pageIndex));
                    }
                }
            }, 500L);
        });
        // "notification" is the notification service name; opening the list clears all of this
        // app's notifications.
        NotificationManager mNotificationManager = (NotificationManager) this.context.getSystemService("notification");
        if (mNotificationManager != null) {
            mNotificationManager.cancelAll();
        }
        this.loadingMore = false;
        this.pageIndex = 1;
        MessageRequests.loadSystemMessages(this.context, String.valueOf(this.pageIndex));
        return this.rootView;
    }

    /**
     * With push true, the list views are shown and page 1 is requested again; with false, the
     * network error view is shown. The argument is returned unchanged.
     */
    public final boolean reload(boolean push) {
        if (push) {
            showState(0);
            this.loadingMore = false;
            this.pageIndex = 1;
            MessageRequests.loadSystemMessages(this.context, String.valueOf(this.pageIndex));
        } else {
            showState(1);
        }
        return push;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * State 0 shows the list, 1 the network error view, 2 the server error view and 3 the empty
     * view; any other value leaves the views as they are.
     */
    public final void showState(int pageState) {
        switch (pageState) {
            case 0:
                this.errorLayout.setVisibility(View.GONE);
                this.serverErrorLayout.setVisibility(View.GONE);
                this.networkErrorLayout.setVisibility(View.GONE);
                this.emptyLayout.setVisibility(View.GONE);
                this.refreshLayout.setVisibility(View.VISIBLE);
                this.listView.setVisibility(View.VISIBLE);
                return;
            case 1:
                this.errorLayout.setVisibility(View.VISIBLE);
                this.serverErrorLayout.setVisibility(View.GONE);
                this.networkErrorLayout.setVisibility(View.VISIBLE);
                this.emptyLayout.setVisibility(View.GONE);
                this.refreshLayout.setVisibility(View.GONE);
                this.listView.setVisibility(View.GONE);
                return;
            case 2:
                this.errorLayout.setVisibility(View.VISIBLE);
                this.serverErrorLayout.setVisibility(View.VISIBLE);
                this.networkErrorLayout.setVisibility(View.GONE);
                this.emptyLayout.setVisibility(View.GONE);
                this.refreshLayout.setVisibility(View.GONE);
                this.listView.setVisibility(View.GONE);
                return;
            case 3:
                this.errorLayout.setVisibility(View.GONE);
                this.serverErrorLayout.setVisibility(View.GONE);
                this.networkErrorLayout.setVisibility(View.GONE);
                this.emptyLayout.setVisibility(View.VISIBLE);
                this.refreshLayout.setVisibility(View.GONE);
                this.listView.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }

    /**
     * Marks the first message with this id as read by setting isRead to "1", then always hands the
     * list to the adapter and redraws it. The server is told only when msgId is positive, so the
     * -1 default sends no request. A positive id is sent even when no loaded message matches.
     */
    private void markRead(long msgId) {
        int i = 0;
        List<SysMessage> systemMessages = this.messages;
        while (systemMessages != null && i < systemMessages.size()) {
            SysMessage sysMessage = systemMessages.get(i);
            if (sysMessage.getId() == msgId) {
                sysMessage.setIsRead("1");
                systemMessages.set(i, sysMessage);
                break;
            }
            i++;
        }
        this.messages = systemMessages;
        this.adapter.messages = this.messages;
        this.adapter.notifyDataSetChanged();
        if (msgId > 0) {
            MessageRequests.removeMessage(this.context, String.valueOf(msgId), "1");
        }
    }

    /**
     * Requests the next page only when the list has rows and the footer is not already LOADING or
     * LOADING_MORE. Pages count as 10 rows. With pageIndex 2 and totalRow 25, 20 < 25, so page 3
     * is requested. With pageIndex 3, 30 is not below 25, and the footer shows LOADING_FINISH.
     */
    final synchronized void loadMore() {
        if (this.adapter.getCount() <= 0) {
            AppLog.getInstance().info("SystemMessageFragment", "loadMore get no data");
            return;
        }
        boolean working = this.footView.status == LoadFootView.Status.LOADING
                || this.footView.status == LoadFootView.Status.LOADING_MORE;
        if (!working) {
            if (this.pageIndex * 10 < this.totalRow) {
                this.footView.setStatus(LoadFootView.Status.LOADING_MORE);
                this.loadingMore = true;
                this.pageIndex++;
                MessageRequests.loadSystemMessages(this.context, String.valueOf(this.pageIndex));
            } else {
                this.footView.setStatus(LoadFootView.Status.LOADING_FINISH);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GetSysMsgResp resp) {
        // Answers already tagged by this fragment are its own reposts; skipping them stops each
        // answer being handled twice.
        if (TextUtils.equals(resp.getFrom(), "SystemMessageFragment")) {
            return;
        }
        // If isFragmentAlive reports false, only the progress dialog is closed and the views are
        // left alone.
        if (!isFragmentAlive()) {
            ProgressDialogUtil.dismissProgress();
            return;
        }
        if (!resp.isSuccess()) {
            // A false return means result code 200916, for which the views stay as they are.
            if (!handleMsgError(resp)) {
                return;
            }
        } else {
            handleMsgResult(resp);
        }
        // After a success or a handled error, the empty view shows when no messages are loaded;
        // otherwise the list shows.
        showState(BaseUtils.isListEmpty(this.messages) ? 3 : 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        // Only events from "ActivityMessageFragment" are handled. LOGIN_SERVER_SUCCESS reloads
        // page 1. With LOGIN_FAIL, the fragment goes home if it was opened from a notification and
        // no home activity exists, and otherwise finishes.
        if (TextUtils.equals(event.getFrom(), "ActivityMessageFragment")) {
            if (event.getEventCode() == LoginConstants.LOGIN_SERVER_SUCCESS) {
                this.loadingMore = false;
                this.pageIndex = 1;
                MessageRequests.loadSystemMessages(this.context, String.valueOf(this.pageIndex));
            } else if (event.getEventCode() == LoginConstants.LOGIN_FAIL) {
                ProgressDialogUtil.dismissProgress();
                if (this.fromNotification && !JumpHomePageUtils.isExitHomeActivity(this.context)) {
                    JumpActivityUtils.jump2HomeFragment(this.context, true, true);
                } else if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }
    }

    /**
     * Handles a failed answer and ends any refresh. Except for result code 200916, it then reposts
     * the answer tagged with this fragment's name. A retry-later toast shows only when messages
     * are already on screen. The footer is reset so loadMore can run again, and pageIndex steps
     * back so the failed page is asked for next. Example: loadMore raised pageIndex from 2 to 3
     * and that page fails, so pageIndex returns to 2. Returns true when the caller should update
     * the views.
     */
    private synchronized boolean handleMsgError(GetSysMsgResp resp) {
        AppLog.getInstance().error("SystemMessageFragment", "get sys msg error");
        endRefresh();
        if ("200916".equals(resp.getResultCode())) {
            return false;
        }
        resp.setFrom("SystemMessageFragment");
        EventBus.getDefault().post(resp);
        if (!BaseUtils.isListEmpty(this.messages)) {
            ToastUtils.getInstance().showImageToast(this.context, getString(R.string.order_try_later), null, 0);
        }
        this.footView.setStatus(LoadFootView.Status.LOADING_END);
        if (this.pageIndex > 1) {
            this.pageIndex--;
        }
        return true;
    }

    // Ends a pull-to-refresh, whatever its answer: the spinner stops and moving is disabled again.
    private void endRefresh() {
        // Acts only after a pull-to-refresh; answers to other loads leave the spinner and gallery
        // alone.
        if (this.refreshing) {
            this.refreshing = false;
            if (this.refreshLayout.isRefreshing()) {
                this.refreshLayout.setRefreshing(false);
            }
            if (this.moveHelper.gallery != null) {
                this.moveHelper.gallery.setIsMoveEnabled(false);
            }
        }
    }

    /**
     * Handles a successful answer and takes totalRow from it. The page is appended when
     * loadingMore is set and otherwise replaces the list. loadingMore stays set until the next
     * page-1 request clears it. markRead then marks msgId read and pushes the list into the
     * adapter. LOADING_END on the footer lets loadMore request again.
     */
    private synchronized void handleMsgResult(GetSysMsgResp resp) {
        endRefresh();
        this.totalRow = resp.getTotalRow();
        if (this.loadingMore) {
            this.messages.addAll(resp.getSysMessageList());
        } else {
            this.messages = resp.getSysMessageList();
        }
        markRead(this.msgId);
        this.footView.setStatus(LoadFootView.Status.LOADING_END);
        resp.setFrom("SystemMessageFragment");
        EventBus.getDefault().post(resp);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ProgressDialogUtil.dismissProgress();
        AppLog.getInstance().info("SystemMessageFragment", "onDestroy()");
    }

    /**
     * Opens the screen a message points to, after checking the network and that the message is
     * non-null. The message's extendparam JSON is parsed into MsgExtendParam; an empty or
     * malformed value leaves it null.
     */
    private void openMessage(SysMessage msg) {
        MsgExtendParam extendParams;
        boolean netConnected = BaseUtils.isConnectionAvailable(this.context);
        if (!netConnected) {
            ToastUtils.getInstance().showImageToast(this.context, this.context.getResources().getString(R.string.net_error), null, 0);
        } else if (msg == null) {
            AppLog.getInstance().error("SystemMessageFragment", "got item is null");
        } else {
            String extend = msg.getExtendparam();
            if (TextUtils.isEmpty(extend)) {
                extendParams = null;
            } else {
                try {
                    extendParams = new Gson().fromJson(extend, MsgExtendParam.class);
                } catch (JsonSyntaxException e) {
                    AppLog.getInstance().error("SystemMessageFragment", "JsonSyntaxException");
                    extendParams = null;
                }
            }
            String serviceType = msg.getServiceType();
            if (extendParams == null) {
                // 65535 marks no match. The string switch works by hash and then equals:
                // "11".hashCode() is 49*31+49 = 1568, and "12" gives 1569.
                char c = 65535;
                int hashCode = serviceType.hashCode();
                if (hashCode != 1568) {
                    if (hashCode == 1569 && serviceType.equals("12")) {
                        c = 0;
                    }
                } else if (serviceType.equals("11")) {
                    c = 1;
                }
                switch (c) {
                    case 0:
                        // Type 12 opens points detail only when OVERSEA_POINT_ENABLED is stored as
                        // "true"; type 11 opens the coupon list.
                        String openPoint = SharedPerformanceManager.newInstance().getString("OVERSEA_POINT_ENABLED", "");
                        if (TextUtils.equals(openPoint, "true")) {
                            Intent intent = new Intent();
                            intent.setClass(this.context, PointsDetailActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 1:
                        Intent couponIntent = new Intent();
                        couponIntent.setClass(this.context, CouponListActivity.class);
                        startActivity(couponIntent);
                        break;
                    default:
                        break;
                }
                AppLog.getInstance().error("SystemMessageFragment", "got extendParams error");
            } else {
                char c2 = 65535;
                // 49, 50 and 51 are the hash codes of "1", "2" and "3", which equal those digits'
                // character codes.
                switch (serviceType.hashCode()) {
                    case 49:
                        if (serviceType.equals("1")) {
                            c2 = 0;
                            break;
                        }
                        break;
                    case 50:
                        if (serviceType.equals("2")) {
                            c2 = 1;
                            break;
                        }
                        break;
                    case 51:
                        if (serviceType.equals("3")) {
                            c2 = 2;
                            break;
                        }
                        break;
                }
                switch (c2) {
                    case 0:
                        // Type 1 opens the product detail route with the product id and SKU code;
                        // types 2 and 3 open order tracking and order detail for the order code.
                        String productId = extendParams.getPrdId();
                        String defaultColor = extendParams.getSkuCode();
                        VMPostcard postcard = new VMPostcard("/page/productdetail");
                        postcard.bundle.putString("prdId", productId);
                        postcard.bundle.putString("skuCode", defaultColor);
                        JumpActivityUtils.startActivityByIntent(this.context, postcard);
                        return;
                    case 1:
                        String orderCode = extendParams.getOrderCode();
                        Intent trackIntent = new Intent();
                        trackIntent.setClass(this.context, TrackOrderActivity.class);
                        trackIntent.putExtra("order_code", orderCode);
                        startActivity(trackIntent);
                        return;
                    case 2:
                        String orderCode2 = extendParams.getOrderCode();
                        Intent detailIntent = new Intent();
                        detailIntent.setClass(this.context, OrderDetailActivity.class);
                        detailIntent.putExtra("order_code", orderCode2);
                        startActivity(detailIntent);
                        return;
                    default:
                        AppLog.Companion.warn("SystemMessageFragment", "got msg type error");
                        return;
                }
            }
        }
    }
}
