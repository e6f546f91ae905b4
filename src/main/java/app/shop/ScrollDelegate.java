/*
 * Scroll listener that forwards every RecyclerView scroll to the owning activity's Tangram engine,
 * which is already built by BaseTangramActivity.onCreate.
 */
package app.shop;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollDelegate extends RecyclerView.OnScrollListener {


  final BaseTangramActivity activity;
  public ScrollDelegate(BaseTangramActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
    activity.engine.onScrolled();
  }
}
