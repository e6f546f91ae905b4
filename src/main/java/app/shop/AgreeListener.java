/*
 * Agree on the user-terms page: commits consent through agreeTerms, passing the privacy-page box
 * held in agreeCheckbox.
 */
package app.shop;

import android.view.View;

final class AgreeListener implements View.OnClickListener {
  final TermsActivity2 activity;

  AgreeListener(TermsActivity2 activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.agreeTerms(activity.agreeCheckbox);
  }
}
