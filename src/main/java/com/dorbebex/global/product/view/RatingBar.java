package com.dorbebex.global.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorbebex.global.R;

/**
 * Five stars in a row, the first setStar(n) of them full. A bar made clickable (the review form's
 * bars, android:clickable="true") is rated by a tap: the tapped star and those before it fill and
 * the listener hears the new count; the bars of review lists only show a score.
 */
public class RatingBar extends LinearLayout {
    private static final int STAR_COUNT = 5;

    private OnRatingChangeListener onRatingChangeListener;

    private float star;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int size = getResources().getDimensionPixelSize(R.dimen.rating_star_size);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView starView = new ImageView(context);
            LayoutParams params = new LayoutParams(size, size);
            params.setMarginEnd(size / 4);
            final int count = i + 1;
            if (isClickable()) {
                starView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setStar(count);
                        if (onRatingChangeListener != null) {
                            onRatingChangeListener.onRatingChange(count);
                        }
                    }
                });
            }
            addView(starView, params);
        }
        setStar(0);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    /**
     * Fills the first star stars (kept within 0 to 5; a part star counts as empty).
     */
    public void setStar(float star) {
        this.star = Math.max(0, Math.min(STAR_COUNT, star));
        for (int i = 0; i < STAR_COUNT; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i + 1 <= this.star ? R.drawable.rating_star_fill : R.drawable.rating_star_empty);
        }
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float star);
    }
}
