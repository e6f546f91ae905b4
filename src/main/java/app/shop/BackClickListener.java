package app.shop;

import android.view.View;

/**
 * The title bar back button behaves the same as the system back key.
 */
final class BackClickListener implements View.OnClickListener {


  final MsgListActivity activity;
  BackClickListener(MsgListActivity activity) {
    this.activity = activity;
  }
  final public void onClick(View v) {
    activity.onBackPressed();
  }
}
