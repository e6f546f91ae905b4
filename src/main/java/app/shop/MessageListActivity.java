/*
 * Runs one message category from first load to delete. onCreate marks the category read and sends
 * the first query for page 1. Query results come back as MsgInfoEvent, and onEvent branches on
 * event.type. Type 0 builds the list through setupListView, which installs the adapter, footer and
 * scroll callback. Type 1 handles refresh and paging started by getMessage. Type 2 reloads after a
 * delete and is filtered by requestId. All branches feed messageMaps, the list the adapter shows,
 * and they coordinate through the shared pageNum, isLoading, pullDownRefreshing and
 * dataLoadCompleted flags.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.vmalldata.base.activity.BaseFragmentActivity;
import com.android.vmalldata.bean.LoginEvent;
import com.android.vmalldata.constant.LoginConstants;
import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.ToastUtils;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.huawei.jallevio.data.bean.uikit.MsgModelWithStyle;
import com.jallevio.message.R;
import com.jallevio.message.view.LoadFootView;
import com.jallevio.message.view.MessageCenterListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows one message category, chosen by the "sysMessageType" extra (0, 2, 3 or 4), with paging,
 * pull-down refresh and long-press delete. Results arrive as EventBus events on the main
 * thread.
 */
public class MessageListActivity extends BaseFragmentActivity implements View.OnClickListener {
    private RelativeLayout actionBar;
    MessageDialogFragment deleteDialog;
    private MessageListAdapter adapter;
    private Context context;
    /**
     * Latest first-visible adapter position reported by onScrollPosition.
     */
    private int firstVisibleItem;
    private TextView titleView;
    private ImageView leftButton;
    private MessageCenterListView listView;
    private TextView noMsgText;
    private LinearLayout noMessageLayout;
    /**
     * Tag sent with every list query. setMessageInfo raises it, and the type-2 branch of onEvent
     * drops results whose tag is lower.
     */
    private int requestId = 1;

    /**
     * Handles a type-2 result. It stores the result as msgInfo, then returns early for a null,
     * empty or unsuccessful result. Otherwise it compares the id of the first new item with the
     * "id" entries of messageMaps to decide whether the list is rebuilt.
     */
    private void setMessageInfo(MsgListResult info) {
        msgInfo = info;
        if (msgInfo == null || BaseUtils.isListEmpty(msgInfo.items) || !msgInfo.success) {
            return;
        }
        boolean isAllMessageSame = true;
        if (info == null || BaseUtils.isListEmpty(info.items)){
            isAllMessageSame = true;
        }else{
            isAllMessageSame = false;
            MsgModelWithStyle messageWithStyle = info.items.get(0);
            if (messageWithStyle != null){
                for(HashMap map : messageMaps){
                    if (map != null){
                        isAllMessageSame = messageWithStyle.getId().equals(map.get("id"));
                    }
                }
            }else {
                isAllMessageSame = true;
            }
        }
        // The tag is raised before the rebuild. A later type-2 response still carrying the old tag
        // then fails the requestId check in onEvent.
        if (!isAllMessageSame) {
            requestId++;
            updateMessageList();
        }
    }


    private LoadFootView loadFootView;
    /**
     * Last page requested. getMessage resets it to 1 or advances it by one, and updateMessageList
     * uses it to choose between replacing and appending.
     */
    private int pageNum = 1;
    /**
     * Set when a page shorter than pageSize arrives. It stops scroll paging, stops the refill
     * after a delete, and shows the all-loaded footer.
     */
    private boolean dataLoadCompleted = false;
    /**
     * True while a refresh or page load is outstanding. It blocks a second scroll-triggered load
     * and lets a page-1 result replace the list.
     */
    boolean isLoading = false;
    /**
     * Set by tapping the empty view. It decides whether a type-1 result shows or hides the empty
     * view.
     */
    private boolean pullDownRefreshing = false;
    /**
     * Makes setupListView add the footer and scroll callback only on its first call.
     */
    private boolean listInitialized = false;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MsgListResult msgInfo = new MsgListResult();
    private int listType;
    /**
     * Stays -1 when the intent has no "sysMessageType" extra. That value matches no category, so
     * onCreate finishes the activity.
     */
    private int sysMessageType = -1;
    private boolean needLogin = false;
    private int reserved = 0;
    private boolean reservedFlag = false;
    /**
     * Rows backing the adapter. The adapter is built over this same list, so every change is made
     * in place and followed by notifyDataSetChanged.
     */
    private List<HashMap<String, Object>> messageMaps = new ArrayList<HashMap<String, Object>>();
    /**
     * Adapter position chosen by long press. -1 means no delete is pending, and it is reset after
     * each delete result.
     */
    private int deleteIndex = -1;
    /**
     * Set in onCreate from sysMessageType and passed only to DeleteMsgTask. The requestType
     * parameter of requestMessageList shadows it.
     */
    private int requestType = -1;
    /**
     * Maps an adapter position to the ItemPosition last measured for that row.
     */
    private SparseArray itemHeights = new SparseArray(0);

    /**
     * Reads the message type from the intent, sets up the views and requests the first page.
     *
     * @param bundle bundle
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.msg_center_layout);
        CommonUtils.setImmersionWhite(this);
        Intent getIntent = getIntent();
        if (getIntent != null) {
            this.sysMessageType = getIntent.getIntExtra("sysMessageType", -1);
            this.needLogin = getIntent.getBooleanExtra("msgNeedLogin", false);
            // Each category sends its own read-marking task and sets requestType for later
            // deletes. The numbers passed to UpdateMsgReadTask do not equal sysMessageType; type
            // 0, for example, sends 4 and sets requestType 1.
            if (sysMessageType == 0) {
                // LOGSTICS
                if (MsgRequestHelper.instance == null) {
                    MsgRequestHelper.instance = new MsgRequestHelper(getApplicationContext());
                }
                HttpClient.execute(new UpdateMsgReadTask(MsgRequestHelper.instance.context, 4));
                requestType = 1;
            } else if (sysMessageType == 2) {
                // NOTIFICATION
                if (MsgRequestHelper.instance == null) {
                    MsgRequestHelper.instance = new MsgRequestHelper(getApplicationContext());
                }
                HttpClient.execute(new UpdateMsgReadTask(MsgRequestHelper.instance.context, 3));
                requestType = 1;
            } else if (sysMessageType == 3) {
                // ACTIVITY
                if (MsgRequestHelper.instance == null) {
                    MsgRequestHelper.instance = new MsgRequestHelper(getApplicationContext());
                }
                HttpClient.execute(new UpdateMsgReadTask(MsgRequestHelper.instance.context, 1));
                requestType = 0;
            } else if (sysMessageType == 4) {
                // INTERACTIVE
                if (MsgRequestHelper.instance == null) {
                    MsgRequestHelper.instance = new MsgRequestHelper(getApplicationContext());
                }
                HttpClient.execute(new UpdateMsgReadTask(MsgRequestHelper.instance.context, 2));
                requestType = 3;
            }
            getIntent.getBooleanExtra("isFromNotification", false);
        }
        loadFootView = new LoadFootView(this);
        actionBar = (RelativeLayout) findView(R.id.rl_actionbar);
        titleView = findViewById(R.id.title);
        leftButton = (ImageView) findView(R.id.left_btn);
        noMessageLayout = findViewById(R.id.no_message_layout);
        // Tapping the empty view reloads page 1 through onClick.
        noMessageLayout.setOnClickListener(this);
        listView = findViewById(R.id.msg_list);
        noMsgText = findViewById(R.id.no_msg_text);
        swipeRefreshLayout = findViewById(R.id.message_swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.q_and_a_btn);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Marks the load as running before the request, so the page-1 result replaces the
                // list instead of appending to it.
                isLoading = true;
                getMessage(3);
                AppLog.getInstance().info("MessageListActivity","onRefresh PULL_DOWN_REFRESH ");
            }
        });

        if (sysMessageType == 0) {
            titleView.setText(R.string.word_track_orders);
        } else if (sysMessageType == 2) {
            titleView.setText(R.string.word_notifications);
        } else if (sysMessageType == 3) {
            titleView.setText(R.string.word_activity);
        } else if (sysMessageType == 4) {
            titleView.setText(R.string.word_live_chat);
        } else {
            // finish() does not end onCreate. The rest still runs, but requestMessageList matches
            // no branch, so no query is sent.
            finish();
        }
        context = this;
        // Registration comes before the first request, so the result event can reach this
        // activity.
        EventBus.getDefault().register(this);
        // The dialog is dismissed by setupListView or by the type-1 handler.
        ProgressDialogUtil.showProgress(this, R.string.loading);
        // Queries page 1 with request type 0. onEvent handles results with event.type 0 by
        // building the list through setupListView.
        requestMessageList(1, 0, requestId);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so no events are delivered after destroy.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Starts a refresh or a next-page load that is handled as a type-1 result.
     */
    private void getMessage(int what) {
        AppLog.getInstance().info("MessageListActivity","what = " + what);
        // Only 4 advances the page. With pageNum 2, what 4 requests page 3, and what 3 goes back
        // to page 1.
        if (what == 4) {
            pageNum++;
        } else {
            pageNum = 1;
        }
        // Pull-down refresh and scroll paging have their own indicators, so only other callers
        // show the modal progress dialog.
        if (what != 3 && what != 4) {
            ProgressDialogUtil.showProgress(this, R.string.loading);
        }
        AppLog.getInstance().info("MessageListActivity","getMessage:mPageNum = " + pageNum);
        isLoading = true;
        listView.refreshable = false;
        // The page is passed explicitly, so the request sends the value just updated.
        requestMessageList(pageNum, 1, requestId);
    }

    /**
     * Maps sysMessageType to the category string sent to MsgRequestHelper. The empty-view text is
     * set for every category, and an unknown type sends nothing.
     */
    private void requestMessageList(int pageNum, int requestType, int requestId) {
        if (sysMessageType == 0) {
            if (MsgRequestHelper.instance == null) {
                MsgRequestHelper.instance = new MsgRequestHelper(getApplicationContext());
            }
            MsgRequestHelper.queryMsgByType(this, pageNum, "LogisticsMsg", requestType, requestId);
            noMsgText.setText(R.string.message_list_no_content);
        } else if (sysMessageType == 2) {
            if (MsgRequestHelper.instance == null) {
                MsgRequestHelper.instance = new MsgRequestHelper(getApplicationContext());
            }
            MsgRequestHelper.queryMsgByType(this, pageNum, "NtfMsg", requestType, requestId);
            noMsgText.setText(R.string.message_list_no_content);
        } else if (sysMessageType == 3) {
            if (MsgRequestHelper.instance == null) {
                MsgRequestHelper.instance = new MsgRequestHelper(getApplicationContext());
            }
            MsgRequestHelper.queryMsgByType(this, pageNum, "ActivityMsg", requestType, requestId);
            noMsgText.setText(R.string.message_list_no_content);
        } else if (sysMessageType == 4) {
            if (MsgRequestHelper.instance == null) {
                MsgRequestHelper.instance = new MsgRequestHelper(getApplicationContext());
            }
            MsgRequestHelper.queryMsgByType(this, pageNum, "InteractiveMsg", requestType, requestId);
            noMsgText.setText(R.string.message_list_no_content);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        // Only login events addressed to this screen are handled, and code LOGIN_SERVER_SUCCESS
        // reloads the first page.
        if (!TextUtils.equals(event.getFrom(), "MessageListActivity")) {
            return;
        }
        if (event.getEventCode() == LoginConstants.LOGIN_SERVER_SUCCESS) {
            //refresh list
            requestMessageList(1, 0, requestId);
        } else if (event.getEventCode() == LoginConstants.LOGIN_FAIL) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgDeleteEvent event) {
        // A successful delete returns the same row map that onConfirm passed to DeleteMsgTask.
        if (event.success) {
            AppLog.getInstance().info("MessageListActivity","MessageDeleteEntity:mDeleteIndex="
                    + deleteIndex + "--mDataGetCompleted=" + dataLoadCompleted);
            if(event.item != null) {
                // Removal uses map equality, so it removes the first row equal to that map.
                messageMaps.remove(event.item);

                adapter.notifyDataSetChanged();
            }
            // While more pages remain, the current page is queried again as type 2 to refill the
            // list after the removal.
            if (!dataLoadCompleted) {
                requestMessageList(pageNum, 2, requestId);
            }
            if(messageMaps.size() == 0){
                noMessageLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
            // Deleting the top row posts a Message with what 182 on the default bus for other
            // subscribers.
            if (deleteIndex == 0) {
                Message message = Message.obtain();
                message.what = 182;
                EventBus.getDefault().post(message);
            }
            deleteIndex = -1;
        } else {
            AppLog.getInstance().info("MessageListActivity","MessageDeleteEntity:mDeleteIndex="
                    + deleteIndex + "--event.isSuccess()=" + event.success);
            deleteIndex = -1;
            // Shows the server's error text, or a built-in string when that text is empty.
            ToastUtils.getInstance().showShortToast(context, (TextUtils.isEmpty(event.errorMsg) ? getResources().getString(R.string.delete_error02) : event.errorMsg));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * set listenner
     *
     * @param isNoLoginStyle isNoLoginStyle
     */
    private void setupListView(boolean isNoLoginStyle) {
        // The footer and scroll callback are attached once. The adapter and long-press listener
        // below are rebuilt on every call.
        if (!listInitialized) {
            listView.addFooterView(loadFootView);
            listView.scrollCallback = new MessageCenterListView.ScrollCallback() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // The next page is requested only when the last row (the footer) is visible,
                    // no load is running and more data remains.
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        loadFootView.setLoadCompleted();
                        if ((!dataLoadCompleted) && (view.getLastVisiblePosition() == view.getCount() - 1) && (!isLoading)) {
                            loadFootView.setLoading();
                            // Moves the list to the end so the footer's loading state is visible.
                            listView.setSelection(listView.getCount());

                            AppLog.getInstance().info("MessageListActivity","onScroller " + "PULL_UP_REFRESH");
                            getMessage(4);
                        } else if (dataLoadCompleted) {
                            loadFootView.setAllLoaded();
                        }
                    }
                }

                @Override
                public void onScrollPosition(AbsListView view, int firstVisibleItem) {
                    MessageListActivity.this.firstVisibleItem = firstVisibleItem;
                    // Child 0 is the first visible row view, so its height and top belong to
                    // firstVisibleItem.
                    View firstVisibleItemView = view.getChildAt(0);
                    if(firstVisibleItemView != null) {
                        ItemPosition itemPosition = (ItemPosition)itemHeights.get(firstVisibleItem);
                        if(itemPosition == null) {
                            itemPosition = new ItemPosition();
                        }
                        itemPosition.height = firstVisibleItemView.getHeight();
                        itemPosition.top = firstVisibleItemView.getTop();
                        // Stores the measurement for this position, replacing any earlier one.
                        itemHeights.append(firstVisibleItem, itemPosition);
                        int scrollHeight = 0;

                        // Adds up the recorded heights of the rows above. Rows never measured add
                        // nothing.
                        for(int i = 0; i < firstVisibleItem; ++i) {
                            ItemPosition item = (ItemPosition)itemHeights.get(i);
                            if(item != null) {
                                scrollHeight += item.height;
                            }
                        }

                        itemPosition = (ItemPosition)itemHeights.get(firstVisibleItem);
                        if(itemPosition == null) {
                            itemPosition = new ItemPosition();
                        }

                        // A negative top means the row is partly scrolled off. With rows 0 and 1
                        // measured at 100 and 120 and row 2 at top -30, the result is 220 + 30 =
                        // 250.
                        scrollHeight -= itemPosition.top;
                    }
                }
            };
        }
        if (dataLoadCompleted) {
            loadFootView.setAllLoaded();
        }
        if (messageMaps.isEmpty()) {
            // With false, the empty view is not clickable. With true (no result at all), it stays
            // clickable so a tap can retry the load through onClick.
            if (!isNoLoginStyle) {
                noMessageLayout.setClickable(false);
            }
            noMessageLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            noMessageLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        // Each category gets its own adapter list type. Types 0, 2, 3 and 4 map to 3, 2, 1 and 4.
        if (sysMessageType == 0) {
            listType = 3;
        } else if (sysMessageType == 2) {
            listType = 2;
        } else if (sysMessageType == 3) {
            listType = 1;
        } else if (sysMessageType == 4) {
            listType = 4;
        }
        adapter = new MessageListAdapter(context, messageMaps, listType);
        listView.setAdapter(adapter);
        adapter.itemLongClickListener = new MessageListAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position) {
                AppLog.Companion.debug("MessageListActivity", "LongDelete：position" + position);
                // The position is stored, and onConfirm reads it when the user confirms, not when
                // the dialog is created.
                deleteIndex = position;
                // The dialog and its listener are created once and reused for later long presses.
                if (deleteDialog == null) {
                    deleteDialog = new MessageDialogFragment(new ConfirmListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onConfirm() {
                            HashMap map = null;
                            // Checks the stored position against the current list, since rows may
                            // have been removed since the long press.
                            if (deleteIndex >= 0 && CommonUtils.indexNotOutOfBounds(messageMaps, deleteIndex)) {
                                map = messageMaps.get(deleteIndex);
                            }
                            if (map != null) {
                                String msgId = (String) map.get("id");
                                if (MsgRequestHelper.instance == null) {
                                    MsgRequestHelper.instance = new MsgRequestHelper(context.getApplicationContext());
                                }
                                // The row map goes along with the request, so the delete event can
                                // identify the row to remove.
                                HttpClient.execute(new DeleteMsgTask(MsgRequestHelper.instance.context, requestType, msgId, map));
                                AppLog.getInstance().info("MessageListActivity","msgId=" + msgId + "--mDeleteIndex=" + deleteIndex);
                            }
                            deleteDialog.dismiss();
                        }

                        @Override
                        public void onDismiss() {

                        }
                    }, "delete_type");
                }
                deleteDialog.show(getSupportFragmentManager(), "MessageListActivity");
            }
        };


        // Hides the progress dialog shown in onCreate, once the list views are in place.
        ProgressDialogUtil.dismissProgress();
        listInitialized = true;
    }

    /**
     * Converts msgInfo.items into row maps with addMsgToMap, then merges them into messageMaps.
     * Callers make sure that msgInfo and its items are not null.
     */
    private void updateMessageList() {

        List<HashMap<String, Object>> mapList = new ArrayList<>();
        for (MsgModelWithStyle messageWithStyle : msgInfo.items) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            messageWithStyle.addMsgToMap(map);
            mapList.add(map);
        }

        // A page-1 load during a refresh replaces the rows. With 10 rows shown and 8 new items,
        // the list becomes those 8.
        if (1 == pageNum && isLoading) {
            messageMaps.clear();
            messageMaps.addAll(mapList);
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }

            AppLog.getInstance().info("MessageListActivity","setDataToMap:" + "mIsRefreshing--requestId="
                    + requestId);
        } else if (pageNum > 1) {
            messageMaps.addAll(mapList);
            adapter.notifyDataSetChanged();

            AppLog.getInstance().info("MessageListActivity","setDataToMap:" + "mPageNum=" + pageNum);
        } else {
            // Page 1 when no refresh is running, as on the first load, appends to the current
            // rows.
            messageMaps.addAll(mapList);
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
            AppLog.getInstance().info("MessageListActivity","setDataToMap:" + "first load");
        }
        if (listView != null) {
            // Header state 3 is set only when the list is in another state, so the header is not
            // redrawn needlessly.
            if (listView.state != 3) {
                listView.state = 3;
                listView.updateHeaderState();
            }
            isLoading = false;
            listView.refreshable = false;
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Hides the empty view and reloads page 1. pullDownRefreshing tells the type-1 handler to
        // show the list again.
        if (R.id.no_message_layout == i) {
            pullDownRefreshing = true;
            noMessageLayout.setVisibility(View.GONE);
            ProgressDialogUtil.showProgress(this, R.string.loading);
            getMessage(3);
            AppLog.getInstance().info("MessageListActivity","onClick：" + "=" + "PULL_DOWN_REFRESH"
                    + "--mDeleteIndex=" + deleteIndex);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgInfoEvent event) {
        // Branches on event.type: 0 handles the first load, 1 handles refresh and paging, and 2
        // handles the refill after a delete.
        AppLog.getInstance().info("MessageListActivity","handleMessageByTypeInfo:");
        if (event != null) {
            // The type-0 branch stores the result and sets up the list views with setupListView.
            if (0 == event.type) {
                MsgListResult result = event.result;
                int pageSize = event.pageSize;
                this.msgInfo = result;
                if (null != result && null != result.items) {
                    if (null != result.items) {
                        updateMessageList();
                    }
                    // A short page (fewer than pageSize items) marks loading complete, and a full
                    // page keeps paging on. With pageSize 20, 12 items give true and 20 give
                    // false.
                    dataLoadCompleted = result.items.size() < pageSize ? true : false;
                    setupListView(false);
                } else {
                    // With no usable result, the list is still set up, with an empty-view style
                    // that stays clickable.
                    setupListView(true);
                }
            }
            // Stops the pull-down spinner for every result type.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            // Handles results of loads started by getMessage.
            if (1 == event.type) {
                MsgListResult result = event.result;
                int pageSize = event.pageSize;
                this.msgInfo = result;
                ProgressDialogUtil.dismissProgress();
                listView.refreshable = false;
                // For a null, empty or failed result, the load ends and paging stops, because
                // dataLoadCompleted is set to true.
                if (msgInfo == null || BaseUtils.isListEmpty(msgInfo.items) || !msgInfo.success) {
                    if (pullDownRefreshing) {
                        noMessageLayout.setVisibility(View.VISIBLE);
                    }
                    if (listView.state != 3) {
                        listView.state = 3;
                        listView.updateHeaderState();
                    }
                    isLoading = false;
                    if (loadFootView != null) {
                        // On a later page, the footer shows all loaded. On page 1, it is hidden.
                        if (pageNum > 1) {
                            loadFootView.setAllLoaded();
                        } else {
                            loadFootView.setVisibility(View.GONE);
                        }
                    }
                    dataLoadCompleted = true;
                } else if ((pageNum == 1) && msgInfo.items.isEmpty()) {
                    noMessageLayout.setClickable(false);
                    noMessageLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    pullDownRefreshing = false;
                } else {
                    if (pullDownRefreshing) {
                        noMessageLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                    // On page 1, a result updates the list only during a swipe refresh or an
                    // empty-view reload.
                    if (pageNum == 1) {
                        if (isLoading || pullDownRefreshing) {
                            updateMessageList();
                        }
                    } else if (pageNum > 1) {
                        if (null != loadFootView) {
                            // The footer is hidden before the new rows are appended, then its
                            // state is set again below.
                            loadFootView.setVisibility(View.GONE);
                        }
                        updateMessageList();
                    }
                    // Compares this page, not the whole accumulated list, with pageSize. With
                    // pageSize 20, a page of 5 marks loading complete and a page of 20 does
                    // not.
                    dataLoadCompleted = msgInfo.items.size() < pageSize ? true : false;
                    if (dataLoadCompleted) {
                        loadFootView.setAllLoaded();
                    } else {
                        loadFootView.setLoadCompleted();
                    }
                    if (listView.state != 3) {
                        listView.state = 3;
                        listView.updateHeaderState();
                    }
                    isLoading = false;
                    pullDownRefreshing = false;
                }
            }
            if (2 == event.type) {
                AppLog.getInstance().info("MessageListActivity","handleMessageByTypeInfo:info.getRequestId()=" + event.requestId + "--requestId="
                        + requestId);
                // The result is accepted only if its tag is not older than the current requestId.
                // A result sent with tag 2, arriving after setMessageInfo raised the tag to 3, is
                // dropped.
                if (event.requestId >= requestId) {
                    setMessageInfo(event.result);
                }
            }
        }
    }

}
