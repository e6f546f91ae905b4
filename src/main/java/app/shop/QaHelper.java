/*
 * Holds the views and product details of the questions-and-answers block, which its owner fills in
 * through the public fields. perform detaches the click listeners from the block and the ask
 * button, and QaClickListener opens QaDetailActivity for the product.
 */
package app.shop;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

/**
 * The product page's questions-and-answers block: the count and the latest question with its
 * answer; a tap opens the product's Q&A page.
 */
public final class QaHelper implements Performable {
    public Context context;
    public String productId;
    public String productName;
    public View emptyLayout;
    public View qaLayout;
    public View contentLayout;
    public View askButton;
    public View qaDivideLine;
    public View reviewQaDivideLine;
    public TextView qaNumText;
    public TextView questionInfoText;
    public TextView questionContentText;
    public TextView answerInfoText;
    public TextView answerContentText;

    QaHelper(Context context) {
        this.context = context;
    }

    /**
     * Each view is checked for null, since these fields may never have been assigned.
     */
    @Override
    public void perform() {
        if (qaLayout != null) {
            qaLayout.setOnClickListener(null);
        }
        if (askButton != null) {
            askButton.setOnClickListener(null);
        }
    }

    /**
     * Reads productId and productName at tap time, so the values last set on the helper go into
     * the intent.
     */
    final class QaClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, QaDetailActivity.class);
            intent.putExtra("productId", productId);
            intent.putExtra("productName", productName);
            context.startActivity(intent);
        }
    }
}
