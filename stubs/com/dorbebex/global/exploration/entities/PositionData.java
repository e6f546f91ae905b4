/*
 * Stand-in for the pager indicator library's title position (MagicIndicator, not served by any
 * registry here): a title's bounds and its content's bounds in the title row.
 */
package com.dorbebex.global.exploration.entities;

public final class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentTop;
    public int mContentRight;
    public int mContentBottom;

    public void modifyPosition(int left, int top, int right, int bottom) {
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
    }

    public void modifyContentPosition(int left, int top, int right, int bottom) {
        mContentLeft = left;
        mContentTop = top;
        mContentRight = right;
        mContentBottom = bottom;
    }

    /** The content fills the whole title. */
    public void fillPosition() {
        modifyContentPosition(mLeft, mTop, mRight, mBottom);
    }

    public int horizontalCenter() {
        return mLeft + (mRight - mLeft) / 2;
    }
}
