/*
 * Holds the app-wide cart item count and an unread-message flag, both updated from EventBus
 * events. The single enum instance registers itself while being constructed, so the first use of
 * the enum starts listening, including a call to one of the static helpers. getShopCartNumber only
 * sends a request; the count changes when a CartNumberPostEntity event arrives on the main thread.
 */
package com.android.vmalldata.manager;

import android.content.Context;

import com.android.vmalldata.bean.CartNumberPostEntity;
import com.android.vmalldata.bean.UpdateMsgStatusResp;

import app.shop.CartNumberRequest;
import app.shop.HttpClient;
import app.shop.AppLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public enum CartNumberManager
{
    instance;

    public static int cartNumber = 0;

    public boolean hasUnreadMsg=false;

    CartNumberManager()
    {
        EventBus.getDefault().register(this);
    }

    public synchronized static CartNumberManager getInstance()
    {
        return instance;
    }

    public synchronized static void resetCartNumber()
    {
        cartNumber = 0;
    }

    public static void setCartNumber(int number){
        cartNumber = number;
    }

    /*
     * 更新购物车内的数量
     * @param context 上下文
     */
    public static void getShopCartNumber(Context context)
    {
        AppLog.getInstance().warn("CartNumberManager", "[getShopCartNumber]");
        HttpClient.execute(new CartNumberRequest(context));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(CartNumberPostEntity cartNumberPostEntity)
    {
        cartNumber = cartNumberPostEntity.getNum();
    }

    /**
     * Sticky subscription: an UpdateMsgStatusResp posted as sticky before registration is still
     * delivered when the instance registers. Only a value of 1 counts as unread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public final void onEvent(UpdateMsgStatusResp updateMsgStatusResp)
    {
        this.hasUnreadMsg = (updateMsgStatusResp.getHasUnreadMsg() == 1);
    }
}
