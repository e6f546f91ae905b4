/*
 * Abstract Tangram message-list row that keeps the cell's message fields and turns taps and long
 * presses into actions. postBindView copies the message parameters into protected fields for
 * subclasses to display. onClick first lets UIKitUtils.overseaSysMsgJump choose a native page from
 * serviceType, extendparam and msgType, and only when that starts nothing does it open the message
 * URL. onLongClick asks for the message to be deleted by posting an event on the default EventBus.
 */
package com.jallevio.uikit.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.android.vmalldata.bean.MsgLongClickEvent;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import com.jallevio.uikit.utils.UIKitUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Message list item. context is assigned before initView so subclasses can use it there. initView
 * runs before subclass field initializers.
 */
public abstract class BaseMsgListView extends FrameLayout implements ITangramViewLifeCycle, View.OnClickListener, View.OnLongClickListener {
    protected Context context;
    protected String mMsgCode;
    protected String mMsgId;
    protected String mStatus;
    protected String mMsgStyle;
    protected String msgType;
    protected String sendTime;
    protected String picUrl;
    protected String title;
    protected String content;
    protected String mUrl;
    protected String serviceType;
    protected String mExtendParam;
    protected String ineffectTime;

    public BaseMsgListView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public BaseMsgListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public BaseMsgListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    @Override
    public void cellInited(BaseCell baseCell) {
    }

    @Override
    public void postBindView(BaseCell baseCell) {
        //获取报文中的字段
        mMsgCode = baseCell.optStringParam("code");
        mMsgId = baseCell.optStringParam("id");
        mStatus = baseCell.optStringParam("status");
        title = baseCell.optStringParam("title");
        content = baseCell.optStringParam("content");
        msgType = baseCell.optStringParam("msgType");
        sendTime = baseCell.optStringParam("sendTimeStr");
        mMsgStyle = baseCell.optStringParam("msgStyle");
        picUrl = baseCell.optStringParam("picUrl");
        mUrl = baseCell.optStringParam("url");
        serviceType = baseCell.optStringParam("serviceType");
        // The extendparam JSON is kept as raw text and parsed only when the row is tapped.
        mExtendParam = baseCell.optStringParam("extendparam");
        ineffectTime = baseCell.optStringParam("ineffectTimeStr");

    }

    @Override
    public void postUnBindView(BaseCell baseCell) {
    }

    /**
     * Package-private, so only classes in this package can implement it, and so only they can
     * extend this class concretely.
     */
    abstract void initView();


    @Override
    public void onClick(View v) {
        // A message handled by a native jump stops here; mUrl is the fallback, and an empty one
        // makes the tap do nothing.
        if (UIKitUtils.overseaSysMsgJump(mExtendParam, serviceType, msgType, context, content)) {
            return;
        }
        if (!TextUtils.isEmpty(mUrl)) {
            UIKitUtils.toLocalPageOrWebPage(context, mUrl);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // ActivityMsg rows send no delete request; any other type posts a delete_type event
        // carrying the message code for a subscriber to act on. Returning true consumes the long
        // press in both cases, so no click follows it.
        if (!TextUtils.equals(msgType, "ActivityMsg")) {
            MsgLongClickEvent event = new MsgLongClickEvent();
            event.setDialogType("delete_type");
            event.setCode(mMsgCode);
            EventBus.getDefault().post(event);
        }
        return true;
    }
}
