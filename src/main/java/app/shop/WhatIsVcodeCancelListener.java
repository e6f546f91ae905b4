/*
 * Dismisses the what-is-V-code dialog held by the activity, reached through the click listener;
 * the null check covers a click before any dialog exists.
 */
package app.shop;

import android.view.View;

final class WhatIsVcodeCancelListener implements View.OnClickListener {
    final WhatIsVcodeClickListener clickListener;

    WhatIsVcodeCancelListener(WhatIsVcodeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onClick(View v) {
        if (clickListener.activity.whatIsVcodeDialog != null) {
            clickListener.activity.whatIsVcodeDialog.dismiss();
        }
    }
}
