/*
 * Agree on the two-page flow's privacy page: switches to the user-terms page by visibility alone,
 * saving nothing and keeping the checkbox state.
 */
package app.shop;

import android.view.View;

final class AgreeClickListener implements View.OnClickListener {
  final TermsActivity2 activity;

  AgreeClickListener(TermsActivity2 activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.privacyTermsLayout.setVisibility(View.GONE);
    activity.userTermsLayout.setVisibility(View.VISIBLE);
    activity.provideServiceLayout.setVisibility(View.GONE);
  }
}
