package com.dorbebex.global.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Lays its children left to right in rows of at most maxLineWidth px (0: the width it is given):
 * horizontalSpacing between neighbours, verticalSpacing between rows, and edgeSpacing kept free at
 * both ends of each row. A child that would pass the row's end starts the next row; a child wider
 * than a whole row gets a row of its own. The callers set the fields before adding children.
 */
public class AutoWrapLinearLayout extends LinearLayout {
    public int horizontalSpacing;

    public int verticalSpacing;

    public int edgeSpacing;

    public int maxLineWidth;

    /** false: all children in one row. */
    public boolean wrapEnabled = true;

    /** Rows shown at most (0: no limit); children past the last row are not laid out. */
    public int maxLines;

    public AutoWrapLinearLayout(Context context) {
        super(context);
    }

    public AutoWrapLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int lineWidth(int widthMeasureSpec) {
        if (maxLineWidth > 0) {
            return maxLineWidth;
        }
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            return Integer.MAX_VALUE;
        }
        return MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int lineWidth = lineWidth(widthMeasureSpec);
        int x = edgeSpacing;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        boolean rowEmpty = true;
        int rows = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int left = rowEmpty ? x : x + horizontalSpacing;
            if (wrapEnabled && !rowEmpty && left + w > lineWidth - edgeSpacing) {
                if (maxLines > 0 && ++rows >= maxLines) {
                    break;
                }
                height += rowHeight + verticalSpacing;
                rowHeight = 0;
                left = edgeSpacing;
            }
            x = left + w;
            rowEmpty = false;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            widest = Math.max(widest, x + edgeSpacing);
        }
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        int width = widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int lineWidth = maxLineWidth > 0 ? maxLineWidth : r - l - getPaddingLeft() - getPaddingRight();
        int x = edgeSpacing;
        int y = getPaddingTop();
        int rowHeight = 0;
        boolean rowEmpty = true;
        int rows = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (maxLines > 0 && rows >= maxLines) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            int left = rowEmpty ? x : x + horizontalSpacing;
            if (wrapEnabled && !rowEmpty && left + w > lineWidth - edgeSpacing) {
                if (maxLines > 0 && ++rows >= maxLines) {
                    child.layout(0, 0, 0, 0);
                    continue;
                }
                y += rowHeight + verticalSpacing;
                rowHeight = 0;
                left = edgeSpacing;
            }
            child.layout(getPaddingLeft() + left, y, getPaddingLeft() + left + w, y + h);
            x = left + w;
            rowEmpty = false;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
