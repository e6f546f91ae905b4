package app.shop;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import androidx.core.widget.TintableImageSourceView;

/**
 * Helper for accessing the image tint features of {@link ImageView} in a
 * backwards compatible fashion.
 */
public class ImageViewTintHelper {

    /**
     * Return the tint currently defined for this image view object.
     *
     * @return the ColorStateList of the object, or null if not defined
     */
    public static ColorStateList getImageTintList(ImageView imageView) {
        // From Lollipop on, the platform ImageView supports tinting. Below that, only
        // SupportImageView does, and any other view reports null.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            return imageView.getImageTintList();
        } else if (imageView instanceof TintableImageSourceView) {
            return ((TintableImageSourceView) imageView).getSupportImageTintList();
        }
        return null;
    }

    /**
     * Set the tint color.
     *
     * @param color the tint to apply to the image
     */
    public static void setImageTintList(ImageView imageView, ColorStateList color) {
        // Below Lollipop, a view that is not a SupportImageView is left unchanged.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            imageView.setImageTintList(color);
            // On API 21 only, the drawable's state is synced with the view and the same drawable
            // is set again so the view reapplies the tint to it.
            if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.LOLLIPOP) {
                final Drawable drawable = imageView.getDrawable();
                // Skipped when there is no drawable or the tint list is null.
                if (drawable != null && imageView.getImageTintList() != null) {
                    if (drawable.isStateful()) {
                        drawable.setState(imageView.getDrawableState());
                    }
                    imageView.setImageDrawable(drawable);
                }
            }
        } else if (imageView instanceof TintableImageSourceView) {
            ((TintableImageSourceView) imageView).setSupportImageTintList(color);
        }
    }

    /** Returns the blending mode used to apply the tint to the image, null if not defined
     ** @return the mode
     ** */
    public static PorterDuff.Mode getImageTintMode(ImageView imageView){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            return imageView.getImageTintMode();
        } else if (imageView instanceof TintableImageSourceView) {
            return ((TintableImageSourceView) imageView).getSupportImageTintMode();
        }
       // Same rule as the getter above: no support path means null.
       return null;
    }

    /**
     * Specifies the blending mode used to apply the tint to the image.
     * @param mode the mode
     */
    public static void setImageTintMode(ImageView imageView, PorterDuff.Mode mode) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            imageView.setImageTintMode(mode);
            // This check depends on the tint list, not the mode, so setting a mode while no tint
            // list exists does no extra work on API 21.
            if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.LOLLIPOP) {
                final Drawable drawable = imageView.getDrawable();
                if (drawable != null && imageView.getImageTintList() != null) {
                    if (drawable.isStateful()) {
                        drawable.setState(imageView.getDrawableState());
                    }
                    imageView.setImageDrawable(drawable);
                }
            }
        } else if (imageView instanceof TintableImageSourceView) {
            ((TintableImageSourceView) imageView).setSupportImageTintMode(mode);
        }
    }
}
