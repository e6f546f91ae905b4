/*
 * Message list screen for one message type, taken from the "messageType" extra. It sets the title
 * from that type, or finishes when the type is missing or unknown, then marks the type as read on
 * the server and loads pages through MsgRequestHelper. Results come in as EventBus events on the
 * main thread instead of through the base class callbacks. onEvent(MsgInfoEvent) keeps the
 * accumulated msgList, rebuilds one OneColumnLayout floor from it each time and pushes that into
 * the Tangram engine. The paging state pageNo, loading and noMoreData is shared with
 * ScrollListener, RefreshListener and RetryClickListener.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.vmalldata.bean.MsgLongClickEvent;
import com.android.vmalldata.utils.Immersion.ImmersionUtil;
import com.android.vmalldata.utils.ToastUtils;
import com.android.vmalldata.view.CustomFontTextView;
import com.google.gson.Gson;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.huawei.jallevio.data.bean.uikit.BaseUIData;
import com.huawei.jallevio.data.bean.uikit.FloorInfo;
import com.huawei.jallevio.data.bean.uikit.MsgModelWithStyle;
import com.huawei.jallevio.data.bean.uikit.PageInfo;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.jallevio.message.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

/**
 消息列表界面
 */
public class MsgListActivity extends BaseTangramActivity {

    private Context context;
    private boolean needLogin = false;
    private RecyclerView messagesView;
    private SwipeRefreshLayout refreshLayout;
    private ImageView leftButton;

    private View noMessageLayout;
    private TextView noMsgText;
    private CustomFontTextView titleView;

    /**
     * Passed as the last argument of every queryMsgByType call, for the first page and for
     * load-more alike.
     */
    int pageSize = 1;

    /**
     * 正在加载数据
     */
    boolean loading = false;
    // 是否无更多数据
    boolean noMoreData = false;
    // 当前页号
    int pageNo = 1;
    /**
     * Holds every message loaded so far across pages. It is fully converted back into engine data
     * on each result.
     */
    private List<MsgModelWithStyle> msgList = new ArrayList<>();

    private MessageDialogFragment menuDialog;
    /**
     * 0:ActivityMsg，1:LogisticsMsg
     */
    private int msgTypeIndex = -1;
    String messageType;
    /**
     * Code of the most recently long-pressed message. The delete dialog reads it when confirm is
     * pressed.
     */
    private String selectedCode = "";

    private RecyclerView.OnScrollListener scrollListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uikit_msg_center_layout);
        ImmersionUtil.setStatusBarWithDarkMode(MsgListActivity.this);
        context = this;
        // Registered before any request starts so no result event is missed. It is unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
        SafeIntentEx intent = new SafeIntentEx(getIntent());
        messageType = intent.getStringExtra("messageType");
        needLogin = intent.getBooleanExtra("msgNeedLogin", false);
        titleView = findViewById(R.id.title);
        leftButton = findViewById(R.id.left_btn);
        messagesView = findViewById(R.id.uikit_messages_view);
        refreshLayout =  findViewById(R.id.swipere_freshlayout);
        noMsgText = findViewById(R.id.no_msg_text);
        noMessageLayout = findViewById(R.id.no_message_layout);

        // finish() only schedules closing. onCreate carries on below, so the view bindings and the
        // first-page request still run for a missing or unknown type.
        if(!TextUtils.isEmpty(messageType)){
            switch (messageType) {
                case "ActivityMsg":
                    titleView.setText(R.string.word_activity);
                    break;
                case "LogisticsMsg":
                    titleView.setText(R.string.word_track_orders);
                    break;
                case "NtfMsg":
                    titleView.setText(R.string.word_notifications);
                    break;
                case "InteractiveMsg":
                    titleView.setText(R.string.word_live_chat);
                    break;
                default:
                    finish();
                    break;
            }
        }else {
            finish();
        }

        // The base class field is set here because showContent, showEmpty and refresh use it. The
        // engine is bound before any data is set.
        recyclerView = messagesView;
        engine.bindView(recyclerView);
        recyclerView.addOnScrollListener(new ScrollDelegate(this));
        scrollListener = new ScrollListener(this);
        // Besides forwarding scrolls to the engine, ScrollListener starts the next-page load when
        // the last item becomes fully visible.
        messagesView.addOnScrollListener(scrollListener);
        leftButton.setOnClickListener(new BackClickListener(this));
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        noMessageLayout.setOnClickListener(new RetryClickListener(this));

        // A fresh PageInfo gives onEvent(MsgInfoEvent) something to store the built data source
        // in, since no base load fills pageInfo on this screen.
        pageInfo = new PageInfo();
        loadFirstPage();
        // Each known type sends UpdateMsgReadTask with its own code: ActivityMsg 1, InteractiveMsg
        // 2, NtfMsg 3 and LogisticsMsg 4. The helper singleton is created on demand before its
        // context is used.
        if (TextUtils.equals(messageType, "LogisticsMsg")) {
            msgTypeIndex = 1;
            if (MsgRequestHelper.instance == null) {
                MsgRequestHelper.instance = new MsgRequestHelper(getApplicationContext());
            }
            HttpClient.execute(new UpdateMsgReadTask(MsgRequestHelper.instance.context, 4));
        } else if (TextUtils.equals(messageType, "NtfMsg")) {
            msgTypeIndex = 1;
            if (MsgRequestHelper.instance == null) {
                MsgRequestHelper.instance = new MsgRequestHelper(getApplicationContext());
            }
            HttpClient.execute(new UpdateMsgReadTask(MsgRequestHelper.instance.context, 3));
        } else if (TextUtils.equals(messageType, "ActivityMsg")) {
            msgTypeIndex = 0;
            if (MsgRequestHelper.instance == null) {
                MsgRequestHelper.instance = new MsgRequestHelper(getApplicationContext());
            }
            HttpClient.execute(new UpdateMsgReadTask(MsgRequestHelper.instance.context, 1));
        } else if (TextUtils.equals(messageType, "InteractiveMsg")) {
            msgTypeIndex = 3;
            if (MsgRequestHelper.instance == null) {
                MsgRequestHelper.instance = new MsgRequestHelper(getApplicationContext());
            }
            HttpClient.execute(new UpdateMsgReadTask(MsgRequestHelper.instance.context, 2));
        }
        // Dismissed by the first MsgInfoEvent.
        ProgressDialogUtil.showProgress(this, R.string.loading);
    }

    /**
     * No extra cells are needed: the msg_list_* views are already registered by the base class.
     */
    @Override
    public final void registerCustomCells(TangramBuilder.InnerBuilder innerBuilder) {

    }

    @Override
    public final void onEngineCreated(TangramEngine engine) {

    }

    /**
     * This screen gets its data through MsgInfoEvent. The base LoadResultCallback handling, which
     * toggles recyclerView and errorHandler, is replaced with nothing.
     */
    @Override
    public final void onResult(PageInfo page) {
    }

    /**
     * Also empty, so base error handling never switches this screen to the empty view.
     */
    @Override
    public final void onError(int code, String msg) {
    }

    /**
     * 重新加载第一页数据
     */
    @SuppressWarnings("WeakerAccess")
    final void loadFirstPage() {
        // Resets paging and blocks load-more until the result arrives. The fourth argument is 0
        // here and 1 in ScrollListener's load-more call, the same values onEvent(MsgInfoEvent)
        // checks as the load type.
        pageNo = 1;
        loading = true;
        if (MsgRequestHelper.instance == null) {
            MsgRequestHelper.instance = new MsgRequestHelper(getApplicationContext());
        }
        MsgRequestHelper.queryMsgByType(this, pageNo, messageType, 0, pageSize);
    }

    /**
     * Ignored when either the dialog type or the message code is empty. The dialog is built once,
     * with the first event's dialogType, and reused after that. Confirm reads selectedCode at
     * click time, so it deletes the most recently long-pressed message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgLongClickEvent event){
        String dialogType = event.getDialogType();
        selectedCode = event.getCode();
        if (TextUtils.isEmpty(dialogType) || TextUtils.isEmpty(selectedCode)){
            return;
        }
        if (menuDialog == null) {
            menuDialog = new MessageDialogFragment(new ConfirmListener() {
                @Override
                public final void onConfirm() {
                    if (MsgRequestHelper.instance == null) {
                        MsgRequestHelper.instance = new MsgRequestHelper(context.getApplicationContext());
                    }
                    HttpClient.execute(new DeleteMsgTask(MsgRequestHelper.instance.context, msgTypeIndex, selectedCode));
                    menuDialog.dismiss();
                }
                @Override
                public final void onCancel() {
                }

                @Override
                public final void onDismiss() {
                }
            },dialogType);
        }
        menuDialog.show(getSupportFragmentManager(), "UIKitMessageListActivity");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgDeleteEvent deleteEvent){
        // After a successful delete, the list reloads from page one and scrolls to the top. On
        // failure, the server message is shown, or a fixed string when that message is empty.
        if (deleteEvent.success){
            loadFirstPage();
            if (messagesView!=null) {
                messagesView.scrollToPosition(0);
            }
        }else {
            ToastUtils.getInstance().showShortToast(context, TextUtils.isEmpty(deleteEvent.errorMsg) ? getResources()
                    .getString(R.string.delete_error02) : deleteEvent.errorMsg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgInfoEvent msgInfoEvent) {
        if (ProgressDialogUtil.isProgressShow()) {
            ProgressDialogUtil.dismissProgress();
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // loading is cleared before the null check, so a null result still lets new requests
        // start.
        loading = false;
        MsgListResult data = msgInfoEvent.result;
        if (data == null) {
            return;
        }
        int loadType = msgInfoEvent.type;
        List<MsgModelWithStyle> msgModels = msgInfoEvent.result.items;
        // An empty first page clears the list and shows the no-message layout. An empty load-more
        // page leaves the list as it is.
        if (BaseUtils.isListEmpty(msgModels)) {
            if (loadType == 0) {
                //如果是加载第一页，并且之前的数据不为空，需要把之前的数据清空，并显示无数据的空布局
                msgList.clear();
                noMessageLayout.setVisibility(View.VISIBLE);
            }
        } else {
            noMessageLayout.setVisibility(View.GONE);
            if (loadType == 0) {
                //加载第一页，把旧数据全部清掉，把新数据全部存进去
                msgList.clear();
                msgList.addAll(msgModels);
            }

            if (loadType == 1) {
                //加载更多
                msgList.addAll(msgModels);
            }
        }
        // For example, 20 loaded messages against a count of 20 sets noMoreData to true, while 19
        // against 20 keeps load-more enabled.
        int totalCount = msgInfoEvent.count;
        if (msgList.size() < totalCount) {
            noMoreData = false;
        } else {
            noMoreData = true;
        }

        List<MsgModelWithStyle> msgModelArr = msgList;
        List<BaseUIData> children = new ArrayList<>();
        // Service type "8" always uses the system view. Other messages use the first view on the
        // ActivityMsg screen and the second view on every other screen.
        for(BaseUIData item: msgModelArr){
            MsgModelWithStyle msgItem = (MsgModelWithStyle) item;
            String serviceType = msgItem.getServiceType();
            String type = "msg_list_system_view";
            if (TextUtils.equals(serviceType, "8")) {
                type = "msg_list_system_view";
            } else {
                if (TextUtils.equals(messageType, "ActivityMsg")) {
                    type = "msg_list_first_view";
                } else {
                    type = "msg_list_second_view";
                }
            }
            msgItem.setType(type);
            msgItem.setMsgType(messageType);
            children.add(msgItem);
        }
        // All messages go into one floor whose type the base class maps to Type1Card.
        List<FloorInfo> floorInfos = new ArrayList<>();
        FloorInfo floor = new FloorInfo();
        floor.setItems(children);
        floor.setType("OneColumnLayout");
        floorInfos.add(floor);
        // If the JSON conversion fails, only a log line is written and pageInfo keeps its previous
        // data source, which is then set on the engine again.
        try{
            JSONArray dataSource = new JSONArray(new Gson().toJson(floorInfos));
            pageInfo.setDataSource(dataSource);
        } catch (JSONException e){
            AppLog.getInstance().error("UIKitMessageListActivity", "switchSearchResultData JSONException");
        }

        PageInfo pageInfo = this.pageInfo;
        UIKitDataManager.switchPageColumn(this.pageInfo,false);
        JSONArray data1 = pageInfo.getDataSource();
        if(data1 != null){
            engine.setData(data1);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy() so no event reaches this activity once its engine
        // is destroyed.
        EventBus.getDefault().unregister(MsgListActivity.this);
        super.onDestroy();
    }

}
