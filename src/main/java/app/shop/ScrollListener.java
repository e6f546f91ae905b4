/*
 * Message-list scroll listener that forwards scrolls to the engine and starts loading the next
 * page once the list's last item is fully visible.
 */
package app.shop;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

final class ScrollListener extends RecyclerView.OnScrollListener {
    private final MsgListActivity activity;

    ScrollListener(MsgListActivity activity) {
      super();
      this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      activity.engine.onScrolled();
      // 最后一个可见的item
      int itemPosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
      //如果是最后一项，并且不是在加载更多数据中,并且判断是否还有更多数据
      if (itemPosition == recyclerView.getLayoutManager().getItemCount() - 1 && !activity.noMoreData && !activity.loading) {
        // pageNo is advanced before the request, and loading blocks repeat requests until the
        // MsgInfoEvent clears it. Load type 1 makes the result append to msgList.
        activity.pageNo++;
        // 正在加载更多
        activity.loading = true;
        if (MsgRequestHelper.instance == null) {
          MsgRequestHelper.instance = new MsgRequestHelper(activity.getApplicationContext());
        }
        MsgRequestHelper.queryMsgByType(activity, activity.pageNo,activity.messageType, 1, activity.pageSize);
      }
    }
  }
