package app.shop;

import android.content.Context;

/**
 * The feedback screen's presenter: holds the context its submit request runs with (none until the
 * screen makes one for a submit).
 */
public final class FeedbackPresenter {
    public Context context;

    public FeedbackPresenter() {
    }

    public FeedbackPresenter(Context context) {
        this.context = context;
    }
}
