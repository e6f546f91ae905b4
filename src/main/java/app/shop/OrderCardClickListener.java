/*
 * Click listener bound to one order card; each click passes that stored card to
 * OrderCardView.guestOrderFromDialog, whichever view was actually clicked.
 */
package app.shop;

import android.view.View;

import com.dorbebex.global.personalCenter.view.OrderCardView;

public final class OrderCardClickListener implements View.OnClickListener {

    private final OrderCardView orderCard;

    public OrderCardClickListener(OrderCardView orderCard) {
        this.orderCard = orderCard;
    }

    @Override
    public void onClick(View view) {
        OrderCardView.guestOrderFromDialog(orderCard);
    }
}
