package app.shop;

import android.content.Context;

/**
 * The subscription card's presenter: holds the context its subscribe request is sent with.
 */
public final class SubscribePresenter {

    public final Context context;

    public SubscribePresenter(Context context) {
        this.context = context;
    }
}
