/*
 * Static helpers that set action providers, content descriptions, tooltips, shortcuts and icon
 * tint on any MenuItem. Each picks either the support interface or the platform call, based on the
 * item's type and the API level.
 */
package app.shop;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.Log;
import android.view.MenuItem;

import androidx.core.internal.view.SupportMenuItem;
import androidx.core.view.ActionProvider;

/**
 * Applies menu item attributes through SupportMenuItem when the item implements it, and otherwise through the
 * platform MenuItem.
 */
public final class MenuItemHelper {

    /**
     * For items that are not SupportMenuItem, the provider is dropped with a warning and the item is returned
     * unchanged.
     */
    public static MenuItem setActionProvider(MenuItem item, ActionProvider actionProvider) {
        // The SupportMenuItem's own return value is passed back to the caller.
        if (item instanceof SupportMenuItem) {
            return ((SupportMenuItem) item).setSupportActionProvider(actionProvider);
        } else {
            Log.w("MenuItemCompat", "setActionProvider: item does not implement SupportMenuItem;"
                    + " ignoring");
            return item;
        }
    }

    /**
     * Each setter below follows the same pattern: a SupportMenuItem takes the value on any API
     * level, while a plain MenuItem takes it only from API 26, where the platform MenuItem gained
     * the method; on older platforms the call does nothing.
     */
    public static void setContentDescription(MenuItem item, CharSequence contentDescription) {
        if (item instanceof SupportMenuItem) {
            ((SupportMenuItem) item).setContentDescription(contentDescription);
        } else if (Build.VERSION.SDK_INT >= 26) {
            // Below API 26 the description is dropped silently, without the warning that
            // setActionProvider logs.
            item.setContentDescription(contentDescription);
        }
    }

    public static void setTooltipText(MenuItem item, CharSequence tooltipText) {
        if (item instanceof SupportMenuItem) {
            ((SupportMenuItem) item).setTooltipText(tooltipText);
        } else if (Build.VERSION.SDK_INT >= 26) {
            // The same API 26 gate applies, so a plain item on an older platform shows no tooltip.
            item.setTooltipText(tooltipText);
        }
    }

    /**
     * numericModifiers is a KeyEvent meta-state mask and is passed through unchanged.
     */
    public static void setNumericShortcut(MenuItem item, char numericChar, int numericModifiers) {
        if (item instanceof SupportMenuItem) {
            ((SupportMenuItem) item).setNumericShortcut(numericChar, numericModifiers);
        } else if (Build.VERSION.SDK_INT >= 26) {
            item.setNumericShortcut(numericChar, numericModifiers);
        }
    }

    /**
     * alphaModifiers is passed through unchanged, like the numeric modifiers.
     */
    public static void setAlphabeticShortcut(MenuItem item, char alphaChar, int alphaModifiers) {
        if (item instanceof SupportMenuItem) {
            ((SupportMenuItem) item).setAlphabeticShortcut(alphaChar, alphaModifiers);
        } else if (Build.VERSION.SDK_INT >= 26) {
            item.setAlphabeticShortcut(alphaChar, alphaModifiers);
        }
    }

    /**
     * Tint list and tint mode are set separately, and each follows the same SupportMenuItem or API
     * 26 rule.
     */
    public static void setIconTintList(MenuItem item, ColorStateList tintList) {
        if (item instanceof SupportMenuItem) {
            ((SupportMenuItem) item).setIconTintList(tintList);
        } else if (Build.VERSION.SDK_INT >= 26) {
            item.setIconTintList(tintList);
        }
    }

    public static void setIconTintMode(MenuItem item, PorterDuff.Mode tintMode) {
        if (item instanceof SupportMenuItem) {
            ((SupportMenuItem) item).setIconTintMode(tintMode);
        } else if (Build.VERSION.SDK_INT >= 26) {
            item.setIconTintMode(tintMode);
        }
    }
}
