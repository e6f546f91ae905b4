package app.shop;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.res.ResourcesCompat;

public final class DrawableLoader {
    /**
     * Cleared for good once AppCompatResources is missing at runtime. After that, every call uses
     * the resources path. Volatile so all threads see it.
     */
    private static volatile boolean useAppCompatResources = true;

    public static Drawable getDrawable(Context context, Context context2, int i) {
        return getDrawableInternal(context, context2, i, null);
    }

    public static Drawable getDrawable(Context context, int i, Resources.Theme theme) {
        return getDrawableInternal(context, context, i, theme);
    }

    private static Drawable getDrawableInternal(Context context, Context context2, int i, Resources.Theme theme) {
        try {
            if (useAppCompatResources) {
                return AppCompatResources.getDrawable(theme != null ? new ContextThemeWrapper(context2, theme)
                        : context2, i);
            }
        } catch (NoClassDefFoundError e) {
            // Falls through to the resources path below.
            useAppCompatResources = false;
        } catch (IllegalStateException e) {
            // Rethrown for a same-package context. For another package's context, the fallback
            // loader is used instead.
            if (context.getPackageName().equals(context2.getPackageName())) {
                throw e;
            }
            return DrawableFallback.getDrawable(context2, i);
        } catch (Resources.NotFoundException ignored) {
        }
        // Without an explicit theme, context2's theme is used.
        if (theme == null) {
            theme = context2.getTheme();
        }
        return ResourcesCompat.getDrawable(context2.getResources(), i, theme);
    }
}
