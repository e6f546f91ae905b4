/*
 * Click listener, created by UrlClickSpan for its link dialog, that closes whatever dialog is
 * currently stored on that span's OrderTermsView, if any.
 */
package app.shop;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    final UrlClickSpan urlClickSpan;

    DismissClickListener(UrlClickSpan urlClickSpan) {
        super();
        this.urlClickSpan = urlClickSpan;
    }

    @Override
    public void onClick(View v) {
        if (this.urlClickSpan.orderTermsView.dialog != null) {
            this.urlClickSpan.orderTermsView.dialog.dismiss();
        }
    }
}
