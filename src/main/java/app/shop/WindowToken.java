/*
 * Wraps a View's WindowId so tokens from views in the same window compare equal and hash alike.
 */
package app.shop;

import android.view.View;
import android.view.WindowId;

/**
 * Identifies the window of a View by its WindowId.
 */
class WindowToken implements MarkerInterface {
    private final WindowId windowId;

    WindowToken(View anchorView) {
        windowId = anchorView.getWindowId();
    }

    @Override
    public boolean equals(Object object) {
        // Equality and hashCode both defer to WindowId, keeping them consistent.
        return object instanceof WindowToken && ((WindowToken) object).windowId.equals(windowId);
    }

    @Override
    public int hashCode() {
        return windowId.hashCode();
    }
}
