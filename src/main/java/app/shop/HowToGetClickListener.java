/*
 * Builds the how-to-get-V-code dialog from string resources on each click and stores it in the
 * activity. The close and cancel listeners created here both receive this listener and use it to
 * find that dialog and dismiss it.
 */
package app.shop;

import android.view.View;

import com.jallevio.login.R;

/**
 * 如何获取v-code点击事件
 */
final class HowToGetClickListener implements View.OnClickListener {

    final VCodeActivity activity;

    HowToGetClickListener(VCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String dialogTitle = activity.getResources().getString(R.string.how_to_get_vcode_dialog_title);
        String dialogContent = activity.getResources().getString(R.string.vcode_sec_dialog_content);
        activity.howToGetDialog = DialogUtils.createSingleActionDialog(activity, dialogTitle, dialogContent, new HowToGetCloseListener(this), new HowToGetCancelListener(this));
    }
}
