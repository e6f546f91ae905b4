/*
 * Shows a ViewPager's pages right to left in an RTL locale while callers keep left-to-right page
 * numbers. In RTL, setAdapter wraps the caller's adapter in ReverseAdapter, which hands the
 * delegate reversed positions. mirror converts each position crossing getCurrentItem,
 * setCurrentItem and the page change callbacks between raw and caller numbering. Listeners are
 * wrapped so their callbacks arrive mirrored, and the wrappers map lets removal find the
 * registered wrapper. In a left-to-right locale, or with a null adapter, nothing is wrapped and
 * mirror returns positions unchanged.
 */
package com.dorbebex.global.common.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.Map;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.shop.DelegatingPagerAdapter;
import app.shop.RtlUtils;

/**
 * ViewPager whose pages run right to left in an RTL locale: the adapter is shown reversed and
 * every position going in or out is mirrored, so callers keep counting from the first page.
 */
public class RtlViewPager extends ViewPager {
    /**
     * Keyed by the caller's listener; the value is the mirroring wrapper actually registered with
     * ViewPager.
     */
    private final Map<OnPageChangeListener, OnPageChangeListener> wrappers = new HashMap<>();

    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter != null && RtlUtils.isRtl() ? new ReverseAdapter(adapter) : adapter);
        // Goes through mirror: with 5 pages in RTL it selects raw page 4, which shows the caller's
        // page 0 at the right end.
        setCurrentItem(0);
    }

    @Override
    public PagerAdapter getAdapter() {
        PagerAdapter adapter = super.getAdapter();
        // Callers get their own adapter back, never the ReverseAdapter.
        return adapter instanceof ReverseAdapter ? ((ReverseAdapter) adapter).delegate : adapter;
    }

    @Override
    public int getCurrentItem() {
        return mirror(super.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(mirror(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(mirror(item), smoothScroll);
    }

    @Override
    public void addOnPageChangeListener(final OnPageChangeListener listener) {
        OnPageChangeListener wrapper = new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (positionOffset > 0 && super_isReversed()) {
                    // Raw pages p and p+1 are caller pages mirror(p) and mirror(p)-1, so the
                    // caller gets the lower one with offset 1-f; pixels over offset recovers the
                    // page width. Example: 5 pages, raw 1, 0.25, 270 px gives width 1080 and
                    // caller 2, 0.75, 810 px. The offset > 0 test avoids dividing by zero.
                    int pagePixels = Math.round(positionOffsetPixels / positionOffset);
                    listener.onPageScrolled(mirror(position) - 1, 1 - positionOffset, pagePixels - positionOffsetPixels);
                } else {
                    listener.onPageScrolled(mirror(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(mirror(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        };
        wrappers.put(listener, wrapper);
        super.addOnPageChangeListener(wrapper);
    }

    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        OnPageChangeListener wrapper = wrappers.remove(listener);
        super.removeOnPageChangeListener(wrapper != null ? wrapper : listener);
    }

    @Override
    public void clearOnPageChangeListeners() {
        wrappers.clear();
        super.clearOnPageChangeListeners();
    }

    private boolean super_isReversed() {
        return super.getAdapter() instanceof ReverseAdapter;
    }

    private int mirror(int position) {
        PagerAdapter adapter = super.getAdapter();
        // Clamped at 0: with 5 pages, position 7 gives 0 rather than -3.
        return adapter instanceof ReverseAdapter ? Math.max(0, adapter.getCount() - 1 - position) : position;
    }

    private static final class ReverseAdapter extends DelegatingPagerAdapter {
        ReverseAdapter(PagerAdapter delegate) {
            super(delegate);
        }

        private int reverse(int position) {
            return getCount() - 1 - position;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(reverse(position));
        }

        @Override
        public float getPageWidth(int position) {
            return super.getPageWidth(reverse(position));
        }

        @Override
        public int getItemPosition(Object object) {
            int position = super.getItemPosition(object);
            // Negative results are ViewPager's POSITION_UNCHANGED and POSITION_NONE codes, not
            // positions, so they pass through unreversed.
            return position < 0 ? position : reverse(position);
        }

        @Override
        public Object instantiateItem(android.view.ViewGroup container, int position) {
            return super.instantiateItem(container, reverse(position));
        }

        @Override
        public void destroyItem(android.view.ViewGroup container, int position, Object object) {
            super.destroyItem(container, reverse(position), object);
        }

        @Override
        public void setPrimaryItem(android.view.ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, reverse(position), object);
        }
    }
}
