package app.shop;

import com.android.vmalldata.constant.RequestResultCode;
import android.view.View;

/**
 * Disagree on the privacy page: declines with result CANCEL and closes.
 */
final class DisagreeClickListener implements View.OnClickListener {
  final TermsActivity2 activity;

  DisagreeClickListener(TermsActivity2 activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // The user refuses to use
    activity.setResult(RequestResultCode.ResultCode.CANCEL);
    activity.finish();
  }
}
