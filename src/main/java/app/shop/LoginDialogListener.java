package app.shop;

import android.view.View;

import com.dorbebex.global.personalCenter.view.OrderCardView;

/**
 * The sign-in button of the order card's guest dialog: hands the card to
 * OrderCardView.loginFromDialog. The clicked view itself is ignored.
 */
public final class LoginDialogListener implements View.OnClickListener {

    private final OrderCardView orderCard;

    public LoginDialogListener(OrderCardView orderCard) {
        this.orderCard = orderCard;
    }

    @Override
    public void onClick(View view) {
        OrderCardView.loginFromDialog(orderCard);
    }
}
