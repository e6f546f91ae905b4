/*
 * Shows a coupon description clamped to two lines, with an arrow that toggles the full text when
 * there are more lines. Its state is stored per list position in a SparseBooleanArray, so a reused
 * view restores each row's state. For a stored value, true means collapsed, and a position with no
 * entry reads as collapsed. setText flags a new measure; the next onMeasure lays out the full
 * text, then keeps the arrow hidden or applies the stored clamp. The child views exist only after
 * onFinishInflate, so that must run before setText or onClick.
 */
package com.dorbebex.global.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbebex.global.R;

public class CouponExpandableLayout extends LinearLayout implements View.OnClickListener {


    /**
     * This flag only chooses the arrow drawable. The actual line limit comes from expandedStates.
     */
    private boolean expanded = true;
    private int position;
    /**
     * Keyed by position: true (or no entry) means clamped to two lines, false means all lines
     * shown.
     */
    private SparseBooleanArray expandedStates;
    private boolean needsMeasure;

    protected RelativeLayout showMoreLayout;
    protected TextView descriptionView;
    protected ImageView showMoreIcon;


    public CouponExpandableLayout(Context context) {
        super(context);
    }

    public CouponExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        expandedStates = new SparseBooleanArray();
        setVisibility(View.GONE);
    }

    public CouponExpandableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        expandedStates = new SparseBooleanArray();
        setVisibility(View.GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        LayoutInflater inflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.coupon_expandable_textview, this);
        descriptionView = findViewById(R.id.coupon_des_tv);
        showMoreLayout = findViewById(R.id.show_more_layout);
        showMoreIcon = findViewById(R.id.show_more_icon);
        showMoreIcon.setBackgroundResource(expanded ? R.drawable.coupon_arrow_down : R.drawable.coupon_arrow_up);
        showMoreLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The arrow is visible only when the text has more than two lines, so clicks on short text
        // do nothing.
        if (showMoreIcon.getVisibility() != View.VISIBLE) {
            return;
        }
        expanded = !expanded;
        showMoreIcon.setBackgroundResource(expanded ? R.drawable.coupon_arrow_down : R.drawable.coupon_arrow_up);
        // For a position not seen before, get returns true, so the first click expands it: it
        // stores false, removes the line limit and shows the up arrow. The next click stores true
        // and clamps back to two lines.
        if (expandedStates.get(position, true)) {
            expandedStates.put(position, false);
            descriptionView.setMaxLines(Integer.MAX_VALUE);
            showMoreIcon.setBackgroundResource(R.drawable.coupon_arrow_up);
        } else {
            expandedStates.put(position, true);
            descriptionView.setMaxLines(2);
            showMoreIcon.setBackgroundResource(R.drawable.coupon_arrow_down);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // A full re-evaluation happens only once after each setText. Other layout passes, and a
        // hidden view, measure normally.
        if (!needsMeasure || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        needsMeasure = false;

        // Reset maxLines to MAX_VALUE for correct measurement.
        showMoreIcon.setVisibility(GONE);
        // The limit is removed first so that getLineCount after the next measure gives the full
        // length of the text.
        descriptionView.setMaxLines(Integer.MAX_VALUE);

        // Measure the content first to see whether we need to collapse.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // With two lines or fewer, the arrow stays GONE and the text keeps no limit.
        if (descriptionView.getLineCount() <= 2) {
            return;
        }

        // Apply the stored collapsed/expanded state for this position.
        if (expandedStates.get(position, true)) {
            descriptionView.setMaxLines(2);
        } else {
            descriptionView.setMaxLines(Integer.MAX_VALUE);
        }
        showMoreIcon.setVisibility(View.VISIBLE);

        // Measure again so the height reflects the limit just applied.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    public void setText(CharSequence text) {
        needsMeasure = true;
        descriptionView.setText(text);
        // Null or empty text hides the whole layout.
        setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setText(CharSequence text, int position) {
        this.position = position;
        // The stored state is read before setText, so the arrow matches the state onMeasure will
        // apply.
        expanded = expandedStates.get(position, true);
        clearAnimation();
        showMoreIcon.setBackgroundResource(expanded ? R.drawable.coupon_arrow_down : R.drawable.coupon_arrow_up);
        setText(text);
        // Forces wrap-content height so the view resizes to the newly measured text.
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        requestLayout();
    }
}
