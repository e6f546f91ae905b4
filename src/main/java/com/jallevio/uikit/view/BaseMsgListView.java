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
 * Message list item. mContext is assigned before initView so subclasses can use it there. initView
 * runs before subclass field initializers.
 */
public abstract class BaseMsgListView extends FrameLayout implements ITangramViewLifeCycle, View.OnClickListener, View.OnLongClickListener {
    protected Context mContext;
    protected String mMsgCode;
    protected String mMsgId;
    protected String mStatus;
    protected String mMsgStyle;
    protected String mMsgType;
    protected String mSendTime;
    protected String mPicUrl;
    protected String mTitle;
    protected String mContent;
    protected String mUrl;
    protected String mServiceType;
    protected String mExtendParam;
    protected String mIneffectTimeStr;

    public BaseMsgListView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public BaseMsgListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public BaseMsgListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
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
        mTitle = baseCell.optStringParam("title");
        mContent = baseCell.optStringParam("content");
        mMsgType = baseCell.optStringParam("msgType");
        mSendTime = baseCell.optStringParam("sendTimeStr");
        mMsgStyle = baseCell.optStringParam("msgStyle");
        mPicUrl = baseCell.optStringParam("picUrl");
        mUrl = baseCell.optStringParam("url");
        mServiceType = baseCell.optStringParam("serviceType");
        mExtendParam = baseCell.optStringParam("extendparam");
        mIneffectTimeStr = baseCell.optStringParam("ineffectTimeStr");

    }

    @Override
    public void postUnBindView(BaseCell baseCell) {
    }

    abstract void initView();


    @Override
    public void onClick(View v) {
        // System-message routing takes precedence. mUrl is used only when that routing opened
        // nothing.
        if (UIKitUtils.overseaSysMsgJump(mExtendParam, mServiceType, mMsgType, mContext, mContent)) {
            return;
        }
        if (!TextUtils.isEmpty(mUrl)) {
            UIKitUtils.toLocalPageOrWebPage(mContext, mUrl);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // ActivityMsg items get no delete dialog. Returning true consumes the long press either
        // way, so no click follows it.
        if (!TextUtils.equals(mMsgType, "ActivityMsg")) {
            MsgLongClickEvent event = new MsgLongClickEvent();
            event.setDialogType("delete_type");
            event.setCode(mMsgCode);
            EventBus.getDefault().post(event);
        }
        return true;
    }
}
