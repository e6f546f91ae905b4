package com.dorbebex.global.order.manager;

import com.dorbebex.global.R;
import com.dorbebex.global.order.entities.OrderStatus;
import com.dorbebex.global.pay.entities.PayStatus;

/**
 * The status an order shows in the list and the detail, from its payment status, order status
 * and cash-on-delivery flag.
 */
public final class OrderStatusManager {
    private OrderStatusManager() {
    }

    public enum IN_ORDER_STATUS {
        PAYMENT_PENDING(1, R.string.order_status_payment_pending, R.drawable.order_status_payment_pending),
        PROCESSING(2, R.string.order_status_processing, R.drawable.order_status_payment_pending),
        SHIPPED(3, R.string.order_status_shipped, R.drawable.order_status_payment_pending),
        DELIVERED(4, R.string.order_status_delivered, R.drawable.order_status_payment_done),
        COMPLETED(5, R.string.order_status_completed, R.drawable.order_status_payment_done),
        CANCELLING(6, R.string.order_status_cancelling, R.drawable.order_status_payment_pending),
        CANCELLED(7, R.string.order_status_cancelled, R.drawable.order_status_cancel_success);

        public final int statusCode;
        public final int textResId;
        public final int iconResId;

        IN_ORDER_STATUS(int statusCode, int textResId, int iconResId) {
            this.statusCode = statusCode;
            this.textResId = textResId;
            this.iconResId = iconResId;
        }
    }

    /**
     * Cancelled, rejected and lost orders read as cancelled; an order before audit that is unpaid
     * or partly paid (the states in which the list offers to pay) is payment pending, unless it is
     * paid on delivery (isCod 1).
     */
    public static IN_ORDER_STATUS getInOrderStatus(int paymentStatus, int orderStatus, int isCod) {
        OrderStatus.CODE order = OrderStatus.CODE.getStatueWithId(orderStatus);
        if (order == null) {
            return IN_ORDER_STATUS.PROCESSING;
        }
        switch (order) {
            case CANCELED:
            case REJECTION:
            case LOGISTICS_LOSS:
                return IN_ORDER_STATUS.CANCELLED;
            case CANCELLING:
                return IN_ORDER_STATUS.CANCELLING;
            case COMPLETED:
                return IN_ORDER_STATUS.COMPLETED;
            case DELIVERED:
                return IN_ORDER_STATUS.DELIVERED;
            case DELIVERY_OF_CARGO:
                return IN_ORDER_STATUS.SHIPPED;
            default:
                break;
        }
        if (isCod != 1 && orderStatus < OrderStatus.CODE.AUDIT_FAILED.getStatue()
                && (paymentStatus == PayStatus.CODE.UNPAID.getStatue() || paymentStatus == PayStatus.CODE.PAID_PART.getStatue())) {
            return IN_ORDER_STATUS.PAYMENT_PENDING;
        }
        return IN_ORDER_STATUS.PROCESSING;
    }
}
