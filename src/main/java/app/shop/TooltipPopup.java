/*
 * Builds a tooltip window. It inflates the tooltip layout, keeps its message view, and prepares
 * window parameters for a wrap-content, translucent sub-panel that neither takes focus nor
 * receives touches. A rectangle and two two-element arrays are allocated once with the object.
 */
package app.shop;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.RestrictTo;
import androidx.appcompat.R;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
final class TooltipPopup {

    final Rect bounds = new Rect();
    final int[] anchorLocation = new int[2];
    final int[] tooltipLocation = new int[2];
    // Content view
    final View tooltipView;
    // TextView used to display the tooltip's message
    final TextView messageView;
    // The Tooltip's context
    final Context context;
    // Layout parameters for the popup.
    final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

    /**
     * Create an instance of this popup.
     */
    TooltipPopup(Context context) {
        this.context = context;

        // Inflated with no parent, so the popup's size and placement come from layoutParams rather
        // than from a parent layout.
        tooltipView = LayoutInflater.from(this.context).inflate(R.layout.abc_tooltip, null);
        messageView = tooltipView.findViewById(R.id.message);
        layoutParams.setTitle(this.getClass().getSimpleName());
        layoutParams.packageName = this.context.getPackageName();
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = R.style.Animation_AppCompat_Tooltip;
        // Together these flags keep the tooltip from taking focus or intercepting touches meant
        // for the window underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    }
}
