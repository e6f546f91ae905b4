package app.shop;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

    final WapWebActivity activity;
    RetryClickListener(WapWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.hideErrorAlerts();
        this.activity.webView.setVisibility(View.VISIBLE);
        this.activity.progressBar.setVisibility(View.VISIBLE);
        this.activity.loadUrl(this.activity.url);
    }
}
