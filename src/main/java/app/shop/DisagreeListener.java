package app.shop;

import android.view.View;

/**
 * Disagree in the single-page flow: declines with result 1 and closes.
 */
final class DisagreeListener implements View.OnClickListener {
  final TermsActivity2 activity;

  DisagreeListener(TermsActivity2 activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // The user refuses to use
    activity.setResult(1);
    activity.finish();
  }
}
