/*
 * Keeps one shared set of callback slots in public mutable fields, reached through
 * Singleton.getInstance(). A stored value stays until something overwrites it.
 */
package app.shop;

import android.view.View;

public final class ActionHolder {
    public View.OnClickListener clickListener;
    public DialogFactory itemHandler;
    public LifecycleListenerFactory footerHandler;
    public TokenProvider primaryHandler;
    public StringResultCallback secondaryHandler;

    public static final class Singleton {
        private static ActionHolder instance = new ActionHolder();

        public static ActionHolder getInstance() {
            return instance;
        }
    }
}
