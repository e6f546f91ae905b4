package app.shop;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.R;
import androidx.appcompat.widget.DrawableUtils;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

/**
 * Adds tick-mark and thumb styling from the AppCompatSeekBar attributes to the progress tinting it
 * inherits for a SeekBar. applyStyle reads the styled attributes, installs a thumb if one is
 * given, installs the tick-mark drawable through tintAnimation, records any tint mode and tint
 * list, and then applies the tint. The remaining public methods keep the tick mark in step with
 * the SeekBar's drawable state and draw one tick per step across the padded width.
 */
public class SeekBarTintHelper extends ProgressBarTinter {
    /**
     * This is the current tick mark. After applyTickTint it is a mutated, tint-wrapped copy of the
     * drawable that was passed in.
     */
    private Drawable tickMarkDrawable;
    private final SeekBar seekBar;
    private ColorStateList tickMarkTintList = null;
    private PorterDuff.Mode tickMarkTintMode = null;
    /**
     * These flags record whether each attribute was present, so a tint list that resolves to null
     * still counts as set.
     */
    private boolean hasTintList = false;
    private boolean hasTintMode = false;

    public SeekBarTintHelper(SeekBar seekBar) {
        super(seekBar);
        this.seekBar = seekBar;
    }

    @Override
    public void applyStyle(AttributeSet attributeSet, int i) {
        super.applyStyle(attributeSet, i);
        TintTypedArray obtainStyledAttributes = TintTypedArray.obtainStyledAttributes(this.seekBar.getContext(), attributeSet, R.styleable.AppCompatSeekBar, i, 0);
        Drawable drawableIfKnown = obtainStyledAttributes.getDrawableIfKnown(R.styleable.AppCompatSeekBar_android_thumb);
        if (drawableIfKnown != null) {
            this.seekBar.setThumb(drawableIfKnown);
        }
        // The tick mark is installed before the tint attributes are read, so any tint applied
        // inside tintAnimation uses flags from an earlier call. The applyTickTint call at the end
        // applies the values just read.
        tintAnimation(obtainStyledAttributes.getDrawable(R.styleable.AppCompatSeekBar_tickMark));
        if (obtainStyledAttributes.hasValue(R.styleable.AppCompatSeekBar_tickMarkTintMode)) {
            // A value that cannot be parsed keeps the current tickMarkTintMode as the fallback.
            this.tickMarkTintMode = DrawableUtils.parseTintMode(obtainStyledAttributes.getInt(R.styleable.AppCompatSeekBar_tickMarkTintMode, -1), this.tickMarkTintMode);
            this.hasTintMode = true;
        }
        if (obtainStyledAttributes.hasValue(R.styleable.AppCompatSeekBar_tickMarkTint)) {
            this.tickMarkTintList = obtainStyledAttributes.getColorStateList(R.styleable.AppCompatSeekBar_tickMarkTint);
            this.hasTintList = true;
        }
        // Recycled only after the last attribute read, because the typed array cannot be used
        // after recycling.
        obtainStyledAttributes.recycle();
        applyTickTint();
    }

    void tintAnimation(Drawable drawable) {
        Drawable drawable2 = this.tickMarkDrawable;
        if (drawable2 != null) {
            // Detaches the old drawable so its invalidation requests no longer reach the SeekBar.
            drawable2.setCallback(null);
        }
        this.tickMarkDrawable = drawable;
        if (drawable != null) {
            // With the SeekBar as callback, the drawable's own invalidations redraw the SeekBar.
            // The layout direction and state are copied so it renders like the bar.
            drawable.setCallback(this.seekBar);
            DrawableCompat.setLayoutDirection(drawable, ViewCompat.getLayoutDirection(this.seekBar));
            if (drawable.isStateful()) {
                drawable.setState(this.seekBar.getDrawableState());
            }
            applyTickTint();
        }
        // Invalidates even when the new drawable is null, so a removed tick mark disappears from
        // the screen.
        this.seekBar.invalidate();
    }

    private void applyTickTint() {
        if (this.tickMarkDrawable != null && (this.hasTintList || this.hasTintMode)) {
            // mutate keeps the tint from affecting other drawables that share the same constant
            // state. Each call wraps the field's current drawable again.
            this.tickMarkDrawable = DrawableCompat.wrap(this.tickMarkDrawable.mutate());
            if (this.hasTintList) {
                DrawableCompat.setTintList(this.tickMarkDrawable, this.tickMarkTintList);
            }
            if (this.hasTintMode) {
                DrawableCompat.setTintMode(this.tickMarkDrawable, this.tickMarkTintMode);
            }
            if (this.tickMarkDrawable.isStateful()) {
                this.tickMarkDrawable.setState(this.seekBar.getDrawableState());
            }
        }
    }

    public void createRoundedShape() {
        Drawable drawable = this.tickMarkDrawable;
        if (drawable != null) {
            drawable.jumpToCurrentState();
        }
    }

    public void refreshTickState() {
        Drawable drawable = this.tickMarkDrawable;
        // setState returns true only when the drawable's appearance changed, and only then is a
        // redraw requested.
        if (drawable != null && drawable.isStateful() && drawable.setState(this.seekBar.getDrawableState())) {
            this.seekBar.invalidateDrawable(drawable);
        }
    }

    public void drawTickMarks(Canvas canvas) {
        if (this.tickMarkDrawable != null) {
            // With a max of 0 or 1, no tick marks are drawn.
            int max = this.seekBar.getMax();
            if (max > 1) {
                int intrinsicWidth = this.tickMarkDrawable.getIntrinsicWidth();
                int intrinsicHeight = this.tickMarkDrawable.getIntrinsicHeight();
                int i = 1;
                // A negative intrinsic size, meaning the drawable has none, falls back to a
                // half-size of 1 and so gives a 2×2 pixel box centred on the origin.
                int i2 = intrinsicWidth >= 0 ? intrinsicWidth / 2 : 1;
                if (intrinsicHeight >= 0) {
                    i = intrinsicHeight / 2;
                }
                this.tickMarkDrawable.setBounds(-i2, -i, i2, i);
                // For example, a width of 300 with padding 20 on each side and max 4 gives 260/4 =
                // 65. Ticks are drawn at x = 20, 85, 150, 215 and 280, on the vertical centre
                // line.
                float width = (this.seekBar.getWidth() - this.seekBar.getPaddingLeft()) - this.seekBar.getPaddingRight();
                float f = width / max;
                int save = canvas.save();
                canvas.translate(this.seekBar.getPaddingLeft(), this.seekBar.getHeight() / 2);
                // The loop runs max + 1 times, so there is a tick at both ends of the track.
                for (int i3 = 0; i3 <= max; i3++) {
                    this.tickMarkDrawable.draw(canvas);
                    canvas.translate(f, 0.0f);
                }
                // Undoes all the translations, so later drawing on the canvas is not offset.
                canvas.restoreToCount(save);
            }
        }
    }
}
