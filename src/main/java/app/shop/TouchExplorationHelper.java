package app.shop;

import android.os.Build;
import android.view.accessibility.AccessibilityManager;

/**
 * Registers and unregisters touch-exploration listeners with the platform accessibility manager.
 */
public final class TouchExplorationHelper {
    

    /**
     * Adds a new TouchExplorationListener to the system.
     * @param accessibilityManager the accessibility manager.
     * @param listener Listener.
     * @return True if the listener was added successfully, false otherwise.
     */
    public static boolean addTouchExplorationListener(
            final AccessibilityManager accessibilityManager,
            final TouchExplorationListener listener
    ) {
        // The platform listener API exists only from KitKat on; older versions always return
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // A null listener is rejected here, before the wrapper is built, because the wrapper's
            // hashCode and equals call into the listener.
            if (listener == null) {
                return false;
            }

            return accessibilityManager.addTouchExplorationStateChangeListener(
                    new TouchExplorationListenerWrapper(listener));
        }

        return false;
    }

    /**
     * Removes a TouchExplorationListener from the system.
     * @param accessibilityManager the accessibility manager.
     * @param listener Listener.
     * @return True if the listener was removed successfully, false otherwise.
     */
    public static boolean removeTouchExplorationListener(
            final AccessibilityManager accessibilityManager,
            final TouchExplorationListener listener
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (listener == null) {
                return false;
            }

            // A fresh wrapper still matches the registered one, because equality is delegated to
            // the wrapped listener.
            return accessibilityManager.removeTouchExplorationStateChangeListener(
                    new TouchExplorationListenerWrapper(listener)
            );
        }

        return false;
    }

    /**
     * Interface for listening to the touch exploration state change of accessibility
     * manager.
     * @see AccessibilityManager#addTouchExplorationStateChangeListener
     */
    public interface TouchExplorationListener {

        /**
         * Called when the touch exploration enabled state changes.
         *
         * @param isEnabled Whether the touch exploration is enabled.
         */
        void onTouchExplorationStateChanged(boolean isEnabled);
    }

    /**
     * Wrapper class to use a touch exploration listener as TouchExplorationStateChangeListener.
     */
    static class TouchExplorationListenerWrapper
            implements AccessibilityManager.TouchExplorationStateChangeListener {
        /**
         * Each wrapper adapts one listener to the platform listener interface.
         */
        final TouchExplorationListener listener;

        TouchExplorationListenerWrapper(TouchExplorationListener listener) {
            this.listener = listener;
        }

        
        /**
         * Hash code and equality delegate to the wrapped listener. Two wrappers around the same
         * listener are therefore interchangeable for registration and removal.
         */
        @Override
        public int hashCode() {
            return listener.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else if (obj == null || getClass() != obj.getClass()) {
                return false;
            }

            TouchExplorationListenerWrapper that = (TouchExplorationListenerWrapper) obj;
            return listener.equals(that.listener);
        }

        @Override
        public void onTouchExplorationStateChanged(boolean enabled) {
            listener.onTouchExplorationStateChanged(enabled);
        }
    }
}
