/*
 * ViewPager2 page callback that keeps the activity's sub-tab bar in step with the pager.
 */
package app.shop;

import androidx.viewpager2.widget.ViewPager2;

/**
 * 分项切换的回调
 */
final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    final UikitPageActivity activity;
    PageChangeCallback(UikitPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // On selection the tab moves to the page index and its scroll offset resets to 0; scroll
        // and state events are ignored.
        activity.subTab.setPosition(position);
        activity.subTab.subTabWidget.setSubTabScrollingOffsets(position, 0F);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
