/*
 * Lays out its children in a single row and places a fold/expand foot view right after the last
 * child shown. onMeasure decides how many children fit, limited both by maxShowNum and by the row
 * width minus the foot view's width. It stores each shown child's bounds, the foot view's bounds
 * and foldIndex. onLayout then applies those bounds in child order and tells the listener how many
 * of totalNum items are hidden. setFootView must be called before the first measure, since
 * onMeasure uses the foot view and its params directly.
 */
package com.dorbebex.global.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SingleLineLabelLayout extends ViewGroup {

    /**
     * Label children in the order they were added; the foot view is added through super.addView
     * and so never appears here. lineOffsets holds, for each child that fit, the row's right edge
     * after it including margins. childRects holds the bounds applied in onLayout.
     */
    public List<View> childViews = new ArrayList<>();
    public List<Integer> lineOffsets = new ArrayList<>();
    public List<Bounds> childRects = new ArrayList<>();
    /**
     * Index of the last child shown; onLayout reports totalNum - foldIndex - 1 as hidden.
     */
    public int foldIndex;
    public int totalNum = 0;

    private Bounds moreRect;
    private View footView;//折叠/展开按钮
    private ViewGroup.MarginLayoutParams footLayoutParams;
    private boolean footAdded = false;
    private int maxLineWidth = 0;//单行Label最大宽度
    private int footWidth = 0;//底部标签(即个数)、加载更多按钮宽度
    private int maxShowNum = 1;//最多展示个数
    private OnShowNumListener showNumListener;//显示展开按钮并计算剩余个数


    public SingleLineLabelLayout(Context context) {
        super(context);
    }

    public SingleLineLabelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public SingleLineLabelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Ignores the requested index and always appends, so childViews keeps the same order as the
     * children.
     */
    @Override
    public void addView(View child, int index, LayoutParams params) {
        super.addView(child, -1, params);
        childViews.add(child);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        childViews.remove(child);
    }

    /**
     * Every layout param is created as MarginLayoutParams, which the casts in onMeasure rely on.
     */
    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(this.getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The foot view is removed and re-added on every measure, so it is always the last child,
        // after any labels added since the previous pass.
        childRects.clear();
        lineOffsets.clear();
        footAdded = false;
        removeView(footView);

        if(!footAdded){
            super.addView(footView, -1, footLayoutParams);
            footAdded = true;
        }
        int totalCurrentWidth = 0;
        //单行可容纳控件的宽度 = 测量宽度-左侧padding-右侧padding-底部标签个数宽度
        int lineCurrentWidth = 0;
        int maxHeight = 0;
        // Example: width 600 with no padding, and a foot view 100 wide including margins, give
        // maxLineWidth 500.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // The foot width is measured only while footWidth is still 0, so later passes reuse the
        // first value.
        if (footWidth == 0) {
            footView.measure(0, 0);
            footWidth = footView.getMeasuredWidth() + footLayoutParams.leftMargin + footLayoutParams.rightMargin;
        }
        maxLineWidth = maxWidth - footWidth;
        for (int childIdx = 0; childIdx < childViews.size(); childIdx++) {
            View childView = childViews.get(childIdx);
            if (childView.getVisibility() == GONE) {
                continue;
            }
            // Children are measured with unspecified specs, so each takes its natural size.
            childView.measure(0, 0);
            MarginLayoutParams layoutParams = (MarginLayoutParams) childView.getLayoutParams();
            maxHeight = Math.max(childView.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin, maxHeight);
            int childWidth = childView.getMeasuredWidth();
            int cl = totalCurrentWidth + layoutParams.leftMargin;
            int ct = layoutParams.topMargin;
            int cr = cl + childWidth;
            int cb = ct + childView.getMeasuredHeight();
            //超出最大展示个数那么直接计算折叠按钮位置，无需再往下看
            if (childIdx >= maxShowNum) {
                int lastOffset = lineOffsets.isEmpty() ? 0 : lineOffsets.get(lineOffsets.size() - 1);
                int moreLeft = lastOffset + footLayoutParams.leftMargin;
                int moreRight = lastOffset + footLayoutParams.leftMargin + footView.getMeasuredWidth();
                moreRect = new Bounds(moreLeft, ct, moreRight, cb);
                foldIndex = lineOffsets.size() - 1;
                break;
            }
            lineCurrentWidth += childWidth + layoutParams.leftMargin + layoutParams.rightMargin;
            // Example with maxLineWidth 500 and children 200 wide with 10 px side margins: offsets
            // 220 and 440 fit, and the third child reaches 660, so the button sits after 440 and
            // foldIndex is 1.
            if (lineCurrentWidth > maxLineWidth) {
                // A first child wider than the row is clipped to end at maxLineWidth minus its
                // right margin, with the button placed after it.
                if (childIdx == 0) {
                    int adjustCr = maxLineWidth - layoutParams.rightMargin;
                    childRects.add(new Bounds(cl, ct, adjustCr, cb));
                    int moreLeft = adjustCr + layoutParams.rightMargin + footLayoutParams.leftMargin;
                    int moreRight = adjustCr + layoutParams.rightMargin + footLayoutParams.leftMargin + footView.getMeasuredWidth();
                    moreRect = new Bounds(moreLeft, ct, moreRight, cb);
                    foldIndex = childIdx;
                    break;
                } else {
                    // Walks back from the last recorded offset to one within maxLineWidth and puts
                    // the button after it. The outer loop goes on, and lineCurrentWidth keeps
                    // growing, so each later child repeats this.
                    for (int j = lineOffsets.size() - 1; j >= 0; j--) {
                        if (lineOffsets.get(j) > maxLineWidth) {
                            childRects.remove(j);
                            if (j == 0) {
                                int adjustCr = maxLineWidth - layoutParams.rightMargin;
                                childRects.add(new Bounds(layoutParams.leftMargin, ct, adjustCr, cb));
                                int moreLeft = adjustCr + layoutParams.leftMargin + footLayoutParams.leftMargin;
                                int moreRight = adjustCr + layoutParams.leftMargin + footLayoutParams.leftMargin + footView.getMeasuredWidth();
                                moreRect = new Bounds(moreLeft, ct, moreRight, cb);
                                break;
                            }
                        } else {
                            int moreLeft = lineOffsets.get(j) + footLayoutParams.leftMargin;
                            int moreRight = lineOffsets.get(j) + footLayoutParams.leftMargin + footView.getMeasuredWidth();
                            moreRect = new Bounds(moreLeft, ct, moreRight, cb);
                            foldIndex = j;
                            break;
                        }
                    }
                }
            } else {
                // The child fits: its bounds and offset are recorded and the button moves to just
                // after it, so foldIndex ends at the last child that fit.
                totalCurrentWidth += childWidth + layoutParams.rightMargin + layoutParams.leftMargin;
                lineOffsets.add(lineCurrentWidth);
                childRects.add(new Bounds(cl, ct, cr, cb));
                int moreLeft = totalCurrentWidth + footLayoutParams.leftMargin;
                int moreRight = totalCurrentWidth + footLayoutParams.leftMargin + footView.getMeasuredWidth();
                moreRect = new Bounds(moreLeft, ct, moreRight, cb);
                foldIndex = childIdx;
            }
        }
        // The height is the exact size when one is given; otherwise it is the tallest child
        // including vertical margins.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : maxHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // k walks the stored bounds and c walks the children, skipping GONE children so each
        // bounds entry goes to the child it was measured for. Children beyond the stored bounds
        // are not laid out again.
        for (int k = 0, c = 0; k < childRects.size(); k++, c++) {
            while (getChildAt(c).getVisibility() == GONE) {
                c++;
            }
            View child = getChildAt(c);
            Bounds bounds = childRects.get(k);
            child.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
        }
        if (footAdded && footView != null && moreRect != null) {
            footView.layout(moreRect.left, moreRect.top, moreRect.right, moreRect.bottom);
            if (showNumListener != null) {
                // Called on every layout pass. Example: totalNum 5 and foldIndex 1 report 3
                // hidden.
                showNumListener.onHiddenNumChanged(totalNum - foldIndex - 1);
            }

        }
    }

    public void setFootView(View foot, ViewGroup.MarginLayoutParams params) {
        footView = foot;
        footLayoutParams = params;
    }

    public void setMaxShowNum(int num) {
        maxShowNum = num;
    }

    public void setTotalNum(int num) {
        totalNum = num;
    }

    public void setOnShowNumListener(OnShowNumListener listener) {
        showNumListener = listener;
    }

    public interface OnShowNumListener {
        void onHiddenNumChanged(int num);
    }

    final class Bounds {
        int left;
        int top;
        int right;
        int bottom;

        public Bounds(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }
}
