/*
 * Rebuilds a ProgressBar's indeterminate and progress drawables from its styled attributes,
 * turning bitmap images into tiled, rounded shapes. applyStyle reads both drawables, sends the
 * indeterminate one through tintAnimation and the progress one through tintDrawable, which walks
 * wrapped and layered drawables recursively. Bitmaps in the progress and secondaryProgress layers,
 * and in every animation frame, are wrapped in a horizontal ClipDrawable so the drawable's level
 * controls how much shows. The first bitmap met is kept and returned by getFirstBitmap.
 */
package app.shop;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.drawable.WrappedDrawable;

public class ProgressBarTinter {
    /**
     * Positions 0 and 1 of this array are what getDrawableIfKnown(0) and getDrawableIfKnown(1)
     * read in applyStyle, so reordering it swaps the two drawables.
     */
    private static final int[] STYLE_ATTRS = {android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable};

    /**
     * Assigned only by the first BitmapDrawable that tintDrawable meets; later bitmaps never
     * replace it.
     */
    private Bitmap firstBitmap;

    private final ProgressBar progressBar;

    public ProgressBarTinter(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void applyStyle(AttributeSet attrs, int defStyleAttr) {
        // The styled array is recycled at the end of applyStyle, after both drawables have been
        // read from it.
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(progressBar.getContext(), attrs, STYLE_ATTRS, defStyleAttr, 0);

        // Set the indeterminate drawable
        Drawable d = a.getDrawableIfKnown(0);
        if (d != null) {
            progressBar.setIndeterminateDrawable(tintAnimation(d));
        }

        // Set the progress drawable
        d = a.getDrawableIfKnown(1);
        if (d != null) {
            progressBar.setProgressDrawable(tintDrawable(d, false));
        }
        a.recycle();
    }


    /**
     * clip asks for the bitmap result to be wrapped in a ClipDrawable; it is true for layers with
     * id progress or secondaryProgress and for animation frames. Drawables of any other type come
     * back unchanged.
     */
    private Drawable tintDrawable(Drawable drawable, boolean clip) {
        if (drawable instanceof WrappedDrawable) {
            final WrappedDrawable s1 = (WrappedDrawable) drawable;
            final Drawable s2 = s1.getWrappedDrawable();
            if (s2 != null) {
                // A wrapper is changed in place, and the same wrapper object is then returned by
                // the final return.
                s1.setWrappedDrawable(tintDrawable(s2, clip));
            }
        } else if (drawable instanceof LayerDrawable) {
            LayerDrawable background = (LayerDrawable) drawable;
            final int n = background.getNumberOfLayers();
            Drawable[] outDrawables = new Drawable[n];
            for (int i = 0; i < n; i++) {
                int id = background.getId(i);
                outDrawables[i] = tintDrawable(background.getDrawable(i),
                        (id == android.R.id.progress || id == android.R.id.secondaryProgress));
            }

            // A new LayerDrawable is built from the converted layers, and the ids are copied by
            // index so the ProgressBar can still find its progress and secondaryProgress layers.
            LayerDrawable newBg = new LayerDrawable(outDrawables);
            for (int i = 0; i < n; i++) {
                newBg.setId(i, background.getId(i));
            }

            return newBg;
        } else if (drawable instanceof BitmapDrawable) {
            final BitmapDrawable bitmap = (BitmapDrawable) drawable;
            final Bitmap tileBitmap = bitmap.getBitmap();
            if (firstBitmap == null) {
                firstBitmap = tileBitmap;
            }

            final ShapeDrawable shapeDrawable = new ShapeDrawable(createRoundedShape());
            // REPEAT tiles the bitmap across the width and CLAMP repeats its edge pixels
            // vertically, so a narrow tile fills the whole bar.
            final BitmapShader bitmapShader = new BitmapShader(tileBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            shapeDrawable.getPaint().setShader(bitmapShader);
            // The original bitmap paint's color filter is copied so any tint already applied to it
            // carries over to the new shape.
            shapeDrawable.getPaint().setColorFilter(bitmap.getPaint().getColorFilter());

            if (clip) {
                // LEFT gravity with HORIZONTAL orientation reveals from the left edge; at level
                // 5000 the left half of the bar is drawn.
                return new ClipDrawable(shapeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
            } else {
                return shapeDrawable;
            }
        }

        return drawable;
    }

    private Drawable tintAnimation(Drawable drawable) {
        if (drawable instanceof AnimationDrawable) {
            final AnimationDrawable bg = (AnimationDrawable) drawable;
            final int N = bg.getNumberOfFrames();
            AnimationDrawable newBg = new AnimationDrawable();
            newBg.setOneShot(bg.isOneShot());

            for (int i = 0; i < N; i++) {
                Drawable frame = tintDrawable(bg.getFrame(i), true);
                // 10000 is the highest ClipDrawable level, so each frame is drawn at full width
                // instead of clipped to nothing at the default level of 0.
                frame.setLevel(10000);
                newBg.addFrame(frame, bg.getDuration(i));
            }
            newBg.setLevel(10000);
            drawable = newBg;
        }
        return drawable;
    }

    private Shape createRoundedShape() {
        // Eight values give an x and y radius for each of the four corners, all 5; the null inset
        // and inner radii make a solid rounded rectangle.
        final float[] innerR = new float[]{5, 5, 5, 5, 5, 5, 5, 5};
        return new RoundRectShape(innerR, null, null);
    }

    public Bitmap getFirstBitmap() {
        return firstBitmap;
    }
}
