/*
 * Shows a block of text that, when it runs past a set number of lines, is cut to that many lines
 * and given a toggle row whose label and arrow switch between collapsed and expanded. setText
 * marks a measure as pending; the next visible onMeasure measures the text at full height, stores
 * that height, then measures again in collapsed form and stores the collapsed height. A click
 * flips the state and animates this view's own height between those stored heights, and touches
 * are swallowed until the animation ends. Collapsed flags are kept per list position, so
 * setText(text, position) restores each item's state when the view is reused.
 */
package com.android.vmalldata.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.hw.vmalldata.R;

import app.shop.DrawableFallback;

public class ExpandableMessageView
  extends LinearLayout
  implements View.OnClickListener
{
  protected TextView expandCollapseText;
  private View expandLayout;
  protected TextView expandableText;
  /**
   * Height of the text laid out with no line limit, plus its compound padding; expanding animates
   * toward this.
   */
  private int fullTextHeight;
  /**
   * Space between this view's height and the text view's height; each animated height minus this
   * gives the text's max height, e.g. 400 - 60 = 340.
   */
  private int heightOffset;
  /**
   * Set by setText and cleared by the next onMeasure that runs while this view is not GONE.
   */
  private boolean pendingMeasure;

  private Drawable arrowUpDrawable;
  private Drawable arrowDownDrawable;
  /**
   * True from a click until the animation ends; while true, onInterceptTouchEvent takes every
   * touch from the children.
   */
  private boolean animating;
  private boolean collapsed = true;

  private int maxCollapsedLines;
  /**
   * Collapsed flag per list position; a position with no entry reads as collapsed.
   */
  private SparseBooleanArray expandStates;
  private ImageView expandArrow;
  private int position;
  private int animationDuration = 300;
  /**
   * Measured height of the whole view in collapsed form, taken in onMeasure; collapsing animates
   * back to this.
   */
  private int expandedHeight;
  private ExpandStateChangeListener expandStateListener;
  private LinearLayout secondExpandLayout;

  public ExpandableMessageView(Context context)
  {
    this(context, null);
  }

  public ExpandableMessageView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initAttributes(attrs);
  }

  @TargetApi(11)
  public ExpandableMessageView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    initAttributes(attrs);
  }

  public void setOrientation(int orientation)
  {
    if (HORIZONTAL == orientation)
    {
      throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
    }
    super.setOrientation(orientation);
  }

  private void initAttributes(AttributeSet attrs)
  {
    expandStates = new SparseBooleanArray();
    TypedArray attributeArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableMessageView);
    // Line limit for the collapsed state, 5 when the attribute is absent.
    maxCollapsedLines = attributeArray.getInt(R.styleable.ExpandableMessageView_maxCollapsedLine, 5);

    if (arrowUpDrawable == null) {
      arrowUpDrawable = DrawableFallback.getDrawable(getContext(), R.drawable.icon_message_arrow_up);
    }
    if (arrowDownDrawable == null) {
      arrowDownDrawable = DrawableFallback.getDrawable(getContext(), R.drawable.icon_message_arrow_down);
    }
    // The typed array is only read above, so it is recycled once the line limit has been taken.
    attributeArray.recycle();
    setOrientation(VERTICAL);
    // Stays GONE until setText supplies non-empty text.
    setVisibility(View.GONE);
  }

  protected void onFinishInflate()
  {
    super.onFinishInflate();
    LayoutInflater inflater = (LayoutInflater)getContext().getSystemService("layout_inflater");
    // setText, onClick and updateViewState all use the children found below, so they must not run
    // before inflation.
    inflater.inflate(R.layout.item_message_expand_collapse, this);
    expandLayout = findViewById(R.id.ll_expand);
    secondExpandLayout = findViewById(R.id.ll_second_expand);
    secondExpandLayout.setOnClickListener(this);
    expandableText = findViewById(R.id.expandable_text);
    expandCollapseText = findViewById(R.id.expand_collapse);
    expandArrow = findViewById(R.id.expand_collapse_arror);

    updateViewState();
  }

  public void onClick(View v)
  {
    // The toggle is ignored unless its text is visible.
    if (expandCollapseText.getVisibility() != View.VISIBLE) {
      return;
    }

    // The state is flipped first so the label, the arrow and the stored per-position flag all
    // reflect the new state.
    collapsed = (!collapsed);
    updateViewState();
    if (expandStates != null) {
      expandStates.put(position, collapsed);
    }
    animating = true;

    ValueAnimator animator1;
    // Collapsing goes from the current height down to the collapsed height. Expanding adds the
    // hidden part of the text: with height 200, full text 500 and visible text 140, the target is
    // 200 + 500 - 140 = 560.
    if (collapsed) {
      animator1 = new ValueAnimator();
      animator1 = ValueAnimator.ofInt(new int[] { getHeight(), expandedHeight });
    } else {
      animator1 = new ValueAnimator();
      animator1 = ValueAnimator.ofInt(new int[] { getHeight(), getHeight() + fullTextHeight - expandableText.getHeight() });
    }
    animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
    {
      public void onAnimationUpdate(ValueAnimator animation)
      {
        int animationValue = ((Integer)animation.getAnimatedValue()).intValue();
        // The text's max height tracks the view height, and the layout height is pinned to the
        // animated value so each frame lays out at that size.
        expandableText.setMaxHeight(animationValue - heightOffset);
        getLayoutParams().height = animationValue;
        requestLayout();
      }
    });
    animator1.addListener(new Animator.AnimatorListener()
    {
      public void onAnimationStart(Animator animation)
      {
      }

      public void onAnimationRepeat(Animator animation)
      {
      }

      public void onAnimationEnd(Animator animation)
      {
        animating = false;
        if (expandStateListener != null)  {
          ExpandStateChangeListener listener = expandStateListener;
          boolean temp = collapsed;
        }
        // After collapsing, the line limit is restored so the text is cut by lines again and not
        // only by the pixel limit.
        if (collapsed) {
          expandableText.setMaxLines(maxCollapsedLines);
        }
      }

      public void onAnimationCancel(Animator animation)
      {
      }
    });
    animator1.setDuration(animationDuration);
    animator1.start();
  }

  public boolean onInterceptTouchEvent(MotionEvent ev)
  {
    return animating;
  }

  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    if ((pendingMeasure) && (getVisibility() != GONE)) {
      pendingMeasure = false;
      // The toggle row is hidden and the line limit lifted so that the first measure gives the
      // full line count.
      expandLayout.setVisibility(View.GONE);
      expandableText.setMaxLines(Integer.MAX_VALUE);

      super.onMeasure(widthMeasureSpec, heightMeasureSpec);

      // Text that fits leaves the toggle row hidden and the line limit lifted.
      if (expandableText.getLineCount() <= maxCollapsedLines) {
        return;
      }
      fullTextHeight = getRealTextViewHeight(expandableText);

      expandableText.setMaxLines(maxCollapsedLines);
      expandLayout.setVisibility(View.VISIBLE);
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);

      {
        // Heights are only known after layout, so the offset is read in a posted runnable that
        // runs after this pass.
        expandableText.post(new Runnable()
        {
          public void run()
          {
            heightOffset = (getHeight() - expandableText.getHeight());
          }
        });
        expandedHeight = getMeasuredHeight();
      }
      // An item restored as expanded is measured a third time with no line limit.
      if (!collapsed) {
        expandableText.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      }
      return;
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  private void updateViewState() {
    expandCollapseText.setText(collapsed ? getResources().getString(R.string.word_view_more) : getResources().getString(R.string.word_show_less));
    expandArrow.setImageDrawable(collapsed ? arrowDownDrawable : arrowUpDrawable);
  }

  public void setOnExpandStateChangeListener(ExpandStateChangeListener listener)
  {
    expandStateListener = listener;
  }

  public void setText(CharSequence text)
  {
    pendingMeasure = true;
    expandableText.setText(text);
    // While the view is GONE, onMeasure skips its work, so pendingMeasure stays set until the view
    // becomes visible.
    setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
  }

  public void setText(CharSequence text, int position)
  {
    this.position = position;
    collapsed = expandStates.get(position, true);
    clearAnimation();
    updateViewState();
    setText(text);
    // This clears the fixed height left by a previous animation.
    getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
    requestLayout();
  }

  private int getRealTextViewHeight(TextView textView) {
    // The top of the line at index lineCount is the bottom of the last line, so this is the full
    // height of the laid-out text; getLayout must be non-null, which holds after measuring.
    int textHeight = textView.getLayout().getLineTop(textView.getLineCount());
    int padding = textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
    return textHeight + padding;
  }

  public static abstract interface ExpandStateChangeListener
  {
  }
}
