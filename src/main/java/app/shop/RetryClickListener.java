package app.shop;

import android.view.View;

import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.jallevio.message.R;

/**
 * Tapping the empty layout reloads page 1. The progress shown here is dismissed when the result
 * event arrives.
 */
final class RetryClickListener implements View.OnClickListener {


  final MsgListActivity activity;
  RetryClickListener(MsgListActivity activity) {
    this.activity = activity;
  }
  @Override
  public final void onClick(View v) {
    ProgressDialogUtil.showProgress(activity, R.string.loading);
    activity.loadFirstPage();
  }
}
