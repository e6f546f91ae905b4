/*
 * Lays children out left to right and wraps to a new row when the next child would pass the width;
 * rows are separated by verticalSpacing from the lineSpacing attribute. onMeasure and onLayout
 * each run the same wrapping walk. Measure adds up row heights, while layout places each child and
 * records in lineCounts how many children each row holds. Margins count toward each child's slot
 * when its params are MarginLayoutParams, and GONE children are skipped in both passes.
 */
package com.dorbebex.global.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dorbebex.global.R;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {


  private int availableWidth;
  private int verticalSpacing = 0;
  /**
   * Not read or filled anywhere in this class.
   */
  List<View> childViews = new ArrayList<View>();
  /**
   * Child count per row, rebuilt on each layout; a row that starts with a too-wide child adds a 0
   * before it.
   */
  List<Integer> lineCounts = new ArrayList<Integer>();
  private Context context;

  /**
   * Instantiates a new Flow layout.
   *
   * @param context the context
   */
  public FlowLayout(Context context) {
    this(context, null);
  }

  /**
   * Instantiates a new Flow layout.
   *
   * @param context the context
   * @param attrs the attrs
   */
  public FlowLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Instantiates a new Flow layout.
   *
   * @param context the context
   * @param attrs the attrs
   * @param defStyle the def style
   */
  public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
    // Gap in pixels between rows; defaults to 0.
    verticalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_lineSpacing, 0);

    a.recycle();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int parentLeft = getPaddingLeft();
    int parentRight = getPaddingRight();
    int parentTop = getPaddingTop();
    int parentBottom = getPaddingBottom();
    // The measured width is always the spec size, whatever its mode.
    int size = MeasureSpec.getSize(widthMeasureSpec);
    int mode = MeasureSpec.getMode(heightMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);
    // The running row width starts at the horizontal padding, so the wrap test compares against
    // the full width.
    int w = parentLeft + parentRight;
    int lineHeight = 0;

    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == View.GONE) {
        continue;
      }
      LayoutParams lp = child.getLayoutParams();
      int childw;
      int childHeightWithMargins;
      // Measure child
      if (lp instanceof MarginLayoutParams) {
        measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
        MarginLayoutParams mlp = (MarginLayoutParams) lp;
        childw = mlp.leftMargin + mlp.rightMargin;
        childHeightWithMargins = mlp.topMargin + mlp.bottomMargin;
      } else {
        measureChild(child, widthMeasureSpec, heightMeasureSpec);
        childw = 0;
        childHeightWithMargins = 0;
      }
      // Get the size of child.
      int childWidth = childw + child.getMeasuredWidth();
      int childHeight = childHeightWithMargins + child.getMeasuredHeight();
      // With width 300, padding 10 on each side and children 120 wide, w goes 20, 140, 260; the
      // third child needs 380 > 300 and wraps. The test also runs for a row's first child, so a
      // child wider than the row adds an empty row and verticalSpacing above it.
      if (w + childWidth > size) {
        parentTop = parentTop + lineHeight + verticalSpacing;
        w = parentLeft + parentRight;
        lineHeight = 0;
      }

      if (childHeight > lineHeight) {
        lineHeight = childHeight;
      }
      w += childWidth;


    }

    // Under EXACTLY the given height is kept; otherwise it is the top padding, every finished row
    // plus spacing, the last row's height and the bottom padding. For example, two rows of 40 with
    // spacing 8 and padding 10 each give 10+40+8+40+10 = 108.
    setMeasuredDimension(size,
        mode != MeasureSpec.EXACTLY ? parentTop + lineHeight + parentBottom : height);

  }

  @Override
  protected void onLayout(boolean arg0, int l, int t, int r, int b) {
    int paddingLeft = this.getPaddingLeft();
    int paddingTop = this.getPaddingTop();
    int paddingRight = this.getPaddingRight();
    // rw includes padding while lineWidth starts at the padding, so the same test is used as in
    // onMeasure.
    int rw = (r - l);
    availableWidth = rw - paddingLeft - paddingRight;
    int horizontalPadding = paddingRight + paddingLeft;
    lineCounts.clear();
    int x = paddingLeft;
    int y = paddingTop;
    int lineWidth = horizontalPadding;
    int count = 0;
    int lineHeight = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = this.getChildAt(i);
      if (child.getVisibility() == View.GONE) {
        continue;
      }
      int width = child.getMeasuredWidth();
      int height = child.getMeasuredHeight();
      LayoutParams lp = child.getLayoutParams();
      int childLeft;
      int childTop;
      int childRight;
      int childBottom;
      int w, h;
      // Get the size of child.
      if (lp instanceof MarginLayoutParams) {
        MarginLayoutParams mlp = (MarginLayoutParams) lp;
        w = mlp.leftMargin + mlp.rightMargin;
        h = mlp.topMargin + mlp.bottomMargin;
        childLeft = mlp.leftMargin + x;
        childTop = mlp.topMargin + y;
        childRight = mlp.leftMargin + x + width;
        childBottom = mlp.topMargin + y + height;

      } else {
        childRight = x + width;
        childBottom = y + height;
        childLeft = x;
        childTop = y;
        h = 0;
        w = 0;
      }
      int childWidth = w + width;
      int childHeight = h + height;
      // Determines whether a new row is created.
      if (lineWidth + childWidth > rw) {
        lineCounts.add(count);
        // The next row
        y = y + lineHeight + verticalSpacing;
        x = paddingLeft;
        lineWidth = horizontalPadding;
        if (lp instanceof MarginLayoutParams) {
          MarginLayoutParams mlp = (MarginLayoutParams) lp;
          childLeft = mlp.leftMargin + x;
          childTop = mlp.topMargin + y;
          childRight = mlp.leftMargin + x + width;
          childBottom = mlp.topMargin + y + height;

        } else {
          childLeft = x;
          childTop = y;
          childRight = x + width;
          childBottom = y + height;
        }
        count = 0;
        lineHeight = 0;
      }

      child.layout(childLeft, childTop, childRight, childBottom);
      count++;

      if (childHeight > lineHeight) {
        lineHeight = childHeight;
      }
      lineWidth = lineWidth + childWidth;
      x = x + childWidth;

    }
    // Records the last row; with no visible children, lineCounts holds a single 0.
    lineCounts.add(count);

  }

  /**
   * These overrides give children MarginLayoutParams by default. Params passed in directly are not
   * converted, so the passes above still handle plain LayoutParams.
   */
  @Override
  protected LayoutParams generateLayoutParams(LayoutParams p) {
    return new MarginLayoutParams(p);
  }

  @Override
  public LayoutParams generateLayoutParams(AttributeSet attrs) {
    return new MarginLayoutParams(getContext(), attrs);
  }

  @Override
  protected LayoutParams generateDefaultLayoutParams() {
    return new MarginLayoutParams(super.generateDefaultLayoutParams());
  }
}
