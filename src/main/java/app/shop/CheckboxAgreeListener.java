/*
 * Agree in the single-page flow: commits consent through agreeTerms with agreeCheckbox, which
 * onCreate points at that page's box.
 */
package app.shop;

import android.view.View;

final class CheckboxAgreeListener implements View.OnClickListener {
  final TermsActivity2 activity;

  CheckboxAgreeListener(TermsActivity2 activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.agreeTerms(activity.agreeCheckbox);
  }
}
