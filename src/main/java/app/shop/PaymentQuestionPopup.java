/*
 * Shows payment_question_layout in a focusable PopupWindow. The constructor inflates the layout
 * with no parent and sets it as the content view, so the popup holds its content once it is
 * constructed.
 */
package app.shop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.widget.PopupWindow;

import com.dorbebex.global.R;

public final class PaymentQuestionPopup extends PopupWindow {
    private Context context;

    public PaymentQuestionPopup(final Context context) {
        super(context);
        this.context = context;
        setContentView(LayoutInflater.from(this.context).inflate(R.layout.payment_question_layout, null));
        setFocusable(true);
        // A transparent background leaves only the inflated layout visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


}
