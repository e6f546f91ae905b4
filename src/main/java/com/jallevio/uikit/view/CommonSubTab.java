package com.jallevio.uikit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.jallevio.data.bean.uikit.CommonSubTabMemberData;

import java.util.List;

/**
 * The sub-tab bar of a UIKit page: one text tab per sub page in a horizontal strip, the selected
 * one marked by a line under it. A tap on another tab selects it and tells the page's listener
 * which one; a tap on the selected tab tells the listener that its page is shown again (the page
 * then refreshes it). An activity that implements the listeners is registered by the bar itself.
 */
public class CommonSubTab extends HorizontalScrollView {
    public interface OnTabClickListener {
        void selectTab(int position);
    }

    public interface OnVisibilityChangeListener {
        void onVisibilityChanged(boolean visible);
    }

    /** OnTabClickListener under the name the page fragments use. */
    public interface OnPositionChangedListener extends OnTabClickListener {
    }

    /** OnVisibilityChangeListener under the name the page fragments use. */
    public interface OnSubTabReselectedListener extends OnVisibilityChangeListener {
    }

    /** The strip holding the tabs; subTabWidget is the same strip. */
    public final SubTabStrip tabStrip;

    public final SubTabStrip subTabWidget;

    private OnTabClickListener tabClickListener;

    private OnVisibilityChangeListener visibilityListener;

    private int position;

    public CommonSubTab(Context context) {
        this(context, null);
    }

    public CommonSubTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabStrip = new SubTabStrip(context);
        subTabWidget = tabStrip;
        addView(tabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        if (context instanceof OnTabClickListener) {
            tabClickListener = (OnTabClickListener) context;
        }
        if (context instanceof OnVisibilityChangeListener) {
            visibilityListener = (OnVisibilityChangeListener) context;
        }
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        tabClickListener = listener;
    }

    public void setOnSubTabReselectedListener(OnSubTabReselectedListener listener) {
        visibilityListener = listener;
    }

    public void setTabData(List<CommonSubTabMemberData> tabs) {
        setSubTabs(tabs);
    }

    public void setSubTabs(List<CommonSubTabMemberData> tabs) {
        tabStrip.removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabs.get(i).getSubTabName());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index == position) {
                        if (visibilityListener != null) {
                            visibilityListener.onVisibilityChanged(true);
                        }
                        return;
                    }
                    setPosition(index);
                    if (tabClickListener != null) {
                        tabClickListener.selectTab(index);
                    }
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        setPosition(0);
    }

    public void setPosition(int position) {
        this.position = position;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tab = (TextView) tabStrip.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? Color.BLACK : Color.GRAY);
            tab.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
        tabStrip.setSubTabScrollingOffsets(position, 0F);
    }

    /**
     * The row of tabs; draws the selection line under the tab at the set position, moved toward
     * the next tab by the offset (0 to 1) while the pages are swiped.
     */
    public static final class SubTabStrip extends LinearLayout {
        private final Paint paint = new Paint();

        private int selectedPosition;

        private float selectionOffset;

        SubTabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
            paint.setColor(Color.BLACK);
        }

        public void setSubTabScrollingOffsets(int position, float offset) {
            selectedPosition = position;
            selectionOffset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View selected = getChildAt(selectedPosition);
            if (selected == null) {
                return;
            }
            float left = selected.getLeft();
            float right = selected.getRight();
            View next = getChildAt(selectedPosition + 1);
            if (next != null && selectionOffset > 0F) {
                left += (next.getLeft() - left) * selectionOffset;
                right += (next.getRight() - right) * selectionOffset;
            }
            float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
            canvas.drawRect(left, getHeight() - height, right, getHeight(), paint);
        }
    }
}
