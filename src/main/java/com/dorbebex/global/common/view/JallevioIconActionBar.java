/*
 * Inflates a fixed layout into this bar and keeps references to a title text, an arrow image and
 * three icon images. Callers set the title text, reveal icons by giving them a background
 * drawable, and share one click listener across the arrow and the icons, so that listener must
 * tell them apart by the view it receives.
 */
package com.dorbebex.global.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbebex.global.R;

/**
 * Action Title
 *
 */
public class JallevioIconActionBar extends LinearLayout {
    private TextView titleText;

    private ImageView titleArrow;

    private ImageView firstIcon;

    private ImageView secondIcon;

    private ImageView thirdIcon;

    public JallevioIconActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as the root attaches the layout's children directly, so the
        // findViewById calls below can find them.
        inflater.inflate(R.layout.jallevio_bar_layout, this);
        titleText = findViewById(R.id.title_text);
        titleArrow = findViewById(R.id.title_arrow);
        firstIcon = findViewById(R.id.title_first_icon);
        secondIcon = findViewById(R.id.title_second_icon);
        thirdIcon = findViewById(R.id.title_third_icon);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        titleArrow.setOnClickListener(listener);
        firstIcon.setOnClickListener(listener);
        secondIcon.setOnClickListener(listener);
        thirdIcon.setOnClickListener(listener);
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    /**
     * Sets the drawable as the background rather than the image source, so it is scaled to the
     * view's bounds; icons are only ever made visible here, and no method in this class hides them
     * again.
     */
    public void setFirstIcon(int resid) {
        firstIcon.setVisibility(View.VISIBLE);
        firstIcon.setBackgroundResource(resid);
    }

    public void setSecondIcon(int resid) {
        secondIcon.setVisibility(View.VISIBLE);
        secondIcon.setBackgroundResource(resid);
    }

    public void setThirdIcon(int resid) {
        thirdIcon.setVisibility(View.VISIBLE);
        thirdIcon.setBackgroundResource(resid);
    }
}
