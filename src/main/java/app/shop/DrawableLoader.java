/*
 * Loads a drawable resource, preferring AppCompat's loader and falling back to ResourcesCompat
 * when that loader is unavailable or cannot find the resource. Both public overloads lead into one
 * routine. One reads from a separate resource context with no theme, and the other uses a single
 * context with an explicit theme.
 */
package app.shop;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.res.ResourcesCompat;

public final class DrawableLoader {
    /**
     * Process-wide switch that is set to false once the AppCompat classes prove missing, so later
     * calls go straight to ResourcesCompat.
     */
    private static volatile boolean useAppCompatResources = true;

    public static Drawable getDrawable(Context context, Context resourceContext, int resId) {
        return getDrawableInternal(context, resourceContext, resId, null);
    }

    public static Drawable getDrawable(Context context, int resId, Resources.Theme theme) {
        return getDrawableInternal(context, context, resId, theme);
    }

    private static Drawable getDrawableInternal(Context context, Context resourceContext, int resId, Resources.Theme theme) {
        try {
            if (useAppCompatResources) {
                // An explicit theme is applied by wrapping the resource context in a
                // ContextThemeWrapper.
                return AppCompatResources.getDrawable(theme != null ? new ContextThemeWrapper(resourceContext, theme)
                        : resourceContext, resId);
            }
        } catch (NoClassDefFoundError e) {
            useAppCompatResources = false;
        } catch (IllegalStateException e) {
            // If the resource context belongs to this app's own package, the exception propagates.
            // For another package's resources, DrawableFallback is used instead.
            if (context.getPackageName().equals(resourceContext.getPackageName())) {
                throw e;
            }
            return DrawableFallback.getDrawable(resourceContext, resId);
        } catch (Resources.NotFoundException ignored) {
        }
        // Without an explicit theme, resourceContext's theme is used.
        if (theme == null) {
            theme = resourceContext.getTheme();
        }
        return ResourcesCompat.getDrawable(resourceContext.getResources(), resId, theme);
    }
}
