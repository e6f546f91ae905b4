/*
 * Same rule as BackKeyListener: a released back key returns true, anything else returns false.
 */
package app.shop;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListenerAlt implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP;
    }
}
