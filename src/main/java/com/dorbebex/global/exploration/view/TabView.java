/*
 * Tab strip that inflates tab_view_layout into itself and keeps its MagicIndicator. ViewPager page
 * events received by pageChangeListener are passed on to the indicator's navigator, but only when
 * one is set. A WeakContextHandler callback moves the ScrollingTitleNavigator's title underline
 * under the tab whose index a message carries. It then clears that navigator's lockIndicator flag.
 */
package com.dorbebex.global.exploration.view;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.dorbebex.global.R;

import java.util.ArrayList;
import java.util.List;

import app.shop.ScrollingTitleNavigator;
import app.shop.WeakContextHandler;

public class TabView extends LinearLayout {
    private ScrollingTitleNavigator indicatorHelper;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private Context context;
    private OnTabClickListener tabClickListener;
    private WeakContextHandler handler;
    private List<String> tabTitles = new ArrayList();
    private MagicIndicator magicIndicator;
    private boolean enabled = true;
    private float letterSpacing = 0.0f;

    public TabView(Context context) {
        this(context, (AttributeSet) null);
    }

    public TabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.tab_view_layout, this);
        this.magicIndicator =  findViewById(R.id.magic_indicator);
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrolled(int p_position, float p_positionOffset, int p_positionOffsetPixels) {
                MagicIndicator magicIndicator = TabView.this.magicIndicator;
                // Each callback checks for a navigator first, since setNavigator may have left
                // none.
                if (magicIndicator.navigator != null) {
                    magicIndicator.navigator.scrollSearchViewBy(p_position, p_positionOffset);
                }
            }

            @Override
            public final void onPageSelected(int p_position) {
                MagicIndicator magicIndicator = TabView.this.magicIndicator;
                if (magicIndicator.navigator != null) {
                    magicIndicator.navigator.scrollSearchView(p_position);
                }
            }

            @Override
            public final void onPageScrollStateChanged(int p_state) {
                MagicIndicator magicIndicator = TabView.this.magicIndicator;
                if (magicIndicator.navigator != null) {
                    magicIndicator.navigator.scrollToItem(p_state);
                }
            }
        };
        handler = new WeakContextHandler(context, new WeakContextHandler.MessageCallback() {
            @Override
            public final void onMessage(Message p_msg) {
                // Moves the title underline below the tab whose index is in the message.
                int what = p_msg.what;
                ScrollingTitleNavigator scrollingTitleNavigator = TabView.this.indicatorHelper;
                // Nothing moves unless the helper, its title container and its underline all
                // exist. An index beyond the container's children makes getChildAt return null and
                // is ignored as well.
                if (scrollingTitleNavigator != null && scrollingTitleNavigator.titleContainer != null && scrollingTitleNavigator.titleLine != null) {
                    View tab = scrollingTitleNavigator.titleContainer.getChildAt(what);
                    if (tab != null) {
                        if (ScrollingTitleNavigator.isRtlLayout()) {
                            // In RTL the underline's start margin is measured from the right. With
                            // a 1000-pixel container and a tab whose right edge is at 300, the
                            // margin is 700, which lines the underline's start up with the tab's
                            // right edge.
                            scrollingTitleNavigator.titleLineParams.setMarginStart(scrollingTitleNavigator.titleContainer.getWidth() - tab.getRight());
                        } else {
                            // In LTR the left margin is simply the tab's left offset within the
                            // container.
                            scrollingTitleNavigator.titleLineParams.leftMargin = tab.getLeft();
                        }
                        // Reassigning the params requests a new layout, so the margin change takes
                        // effect.
                        scrollingTitleNavigator.titleLine.setLayoutParams(scrollingTitleNavigator.titleLineParams);
                        scrollingTitleNavigator.lockIndicator = false;
                    }
                }
            }
        });
    }

    public void setTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    public void setLetterSpacing(float spacing) {
        this.letterSpacing = spacing;
    }

    public interface OnTabClickListener {
    }
}
