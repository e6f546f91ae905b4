/*
 * Clickable text span that, when tapped, asks a stored accessibility node to perform a given
 * action, passing the span's id so the handler can tell which span was clicked.
 */
package app.shop;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.RestrictTo;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class AccessibilityClickableSpan extends ClickableSpan {
    private final int spanId;
    private final AccessibilityNodeInfoCompat action;
    private final int actionId;

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public AccessibilityClickableSpan(int spanId, AccessibilityNodeInfoCompat action, int actionId) {
        this.spanId = spanId;
        this.action = action;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View view) {
        Bundle arguments = new Bundle();
        // The id travels under a fixed bundle key, so whatever handles actionId must read that
        // same key.
        arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
        this.action.performAction(this.actionId, arguments);
    }
}
