package app.shop;

import com.android.vmalldata.constant.RequestResultCode;
import android.view.View;

/**
 * Disagree in the single-page flow: declines with result CANCEL and closes.
 */
final class DisagreeListener implements View.OnClickListener {
  final TermsActivity2 activity;

  DisagreeListener(TermsActivity2 activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // The user refuses to use
    activity.setResult(RequestResultCode.ResultCode.CANCEL);
    activity.finish();
  }
}
