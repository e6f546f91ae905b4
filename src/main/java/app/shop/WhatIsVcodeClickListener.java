/*
 * Builds the what-is-V-code dialog from string resources on each click and stores it in the
 * activity. The close and cancel listeners created here both receive this listener and use it to
 * find that dialog and dismiss it.
 */
package app.shop;

import android.view.View;

import com.jallevio.login.R;

/**
 * 查看什么是v-code
 */
final class WhatIsVcodeClickListener implements View.OnClickListener {

    final VCodeActivity activity;

    WhatIsVcodeClickListener(VCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String dialogTitle = activity.getResources().getString(R.string.what_is_vcode_dialog_title);
        String dialogContent = activity.getResources().getString(R.string.vcode_dialog_content);
        activity.whatIsVcodeDialog = DialogUtils.createSingleActionDialog(activity, dialogTitle, dialogContent, new WhatIsVcodeCloseListener(this), new WhatIsVcodeCancelListener(this));
    }
}
