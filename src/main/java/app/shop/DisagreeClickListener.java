package app.shop;

import android.view.View;

/**
 * Disagree on the privacy page: declines with result 1 and closes.
 */
final class DisagreeClickListener implements View.OnClickListener {
  final TermsActivity2 activity;

  DisagreeClickListener(TermsActivity2 activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // The user refuses to use
    activity.setResult(1);
    activity.finish();
  }
}
