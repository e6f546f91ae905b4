package app.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the app's broadcast receivers: each broadcast is handed to onReceiveMsg.
 */
public abstract class BaseReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        onReceiveMsg(context, intent);
    }

    public abstract void onReceiveMsg(Context context, Intent intent);
}
