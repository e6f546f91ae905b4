/*
 * Holds the Android Context it receives at construction in a public field.
 */
package app.shop;

import android.content.Context;

public final class ContentDetailPresenter {
    public Context context;

    public ContentDetailPresenter(Context context) {
        this.context = context;
    }
}
