package app.shop;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Builds and shows the two-button confirm dialog (ActionHolder.itemHandler).
 */
public interface DialogFactory {
    Dialog showConfirmDialog(Context context, String title, String message, View.OnClickListener listener1,
                             String label2, View.OnClickListener listener2);
}
