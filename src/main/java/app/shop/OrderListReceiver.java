/*
 * Receives broadcasts through BaseReceiver and does nothing with any message.
 */
package app.shop;

import android.content.Context;
import android.content.Intent;

/**
 * 广播接收器
 */
public final class OrderListReceiver extends BaseReceiver {

    @Override
    public final void onReceiveMsg(Context context, Intent intent) {
    }
}
