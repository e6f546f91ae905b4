/*
 * Disagree on the user-terms page: rather than declining, returns to the privacy page, the same
 * step onKeyUp takes on back.
 */
package app.shop;

import android.view.View;

final class BackToMainListener implements View.OnClickListener {
  final TermsActivity2 activity;

  BackToMainListener(TermsActivity2 activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.privacyTermsLayout.setVisibility(View.VISIBLE);
    activity.userTermsLayout.setVisibility(View.GONE);
    activity.provideServiceLayout.setVisibility(View.GONE);
  }
}
