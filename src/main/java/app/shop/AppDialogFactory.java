/*
 * Supplies the app's two-button confirm dialog by passing every argument unchanged to
 * DialogUtils.createTwoButtonDialog and returning its result; the stored AppInitializer is never
 * read.
 */
package app.shop;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

final class AppDialogFactory implements DialogFactory {
    final AppInitializer appInitializer;

    AppDialogFactory(AppInitializer appInitializer) {
        this.appInitializer = appInitializer;
    }

    @Override
    public final Dialog showConfirmDialog(Context context, String title, String message,
                                     View.OnClickListener listener1, String label2,
                                     View.OnClickListener listener2) {
        return DialogUtils.createTwoButtonDialog(context, title, message, listener1, label2, listener2);
    }
}
