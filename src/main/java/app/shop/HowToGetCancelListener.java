/*
 * Dismisses the how-to-get dialog held by the activity, reached through the click listener; the
 * null check covers a click before any dialog was created.
 */
package app.shop;

import android.view.View;

final class HowToGetCancelListener implements View.OnClickListener {

    final HowToGetClickListener clickListener;

    HowToGetCancelListener(HowToGetClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onClick(View v) {
        if (clickListener.activity.howToGetDialog != null) {
            clickListener.activity.howToGetDialog.dismiss();
        }
    }
}
