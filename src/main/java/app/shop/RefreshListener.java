/*
 * Swipe-to-refresh handler for the message list: it marks the screen as loading and reloads the
 * first page.
 */
package app.shop;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {


  final MsgListActivity activity;
  RefreshListener(MsgListActivity activity) {
    this.activity = activity;
  }
  @Override
  public final void onRefresh() {
    activity.loading = true;
    activity.loadFirstPage();
  }
}
