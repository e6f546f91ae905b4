/*
 * Maps numeric order status codes to a display label and a drawable resource, with a reverse
 * lookup from a code to its constant.
 */
package com.dorbebex.global.order.entities;

import com.dorbebex.global.R;

public final class OrderStatus {
    public static enum CODE {
        PENDING (1,"PENDING",R.drawable.order_status_payment_pending),
        CONFIRMING (2,"CONFIRMING",R.drawable.order_status_payment_pending),
        ORDER_CONFIRMED (3,"ORDER CONFIRMED",R.drawable.order_status_payment_pending),
        AUDIT_FAILED (4,"AUDIT FAILED",R.drawable.order_status_payment_pending),
        PENDING_DELIVERY (5,"PENDING DELIVERY",R.drawable.order_status_payment_pending),
        DELIVERED (6,"DELIVERED",R.drawable.order_status_payment_done),
        COMPLETED (7,"COMPLETED",R.drawable.order_status_payment_done),
        CANCELED (8,"CANCELED",R.drawable.order_status_cancel_success),
        DELIVERY_OF_CARGO (9,"DELIVERY OF CARGO",R.drawable.order_status_payment_pending),
        EXCHANGE_CLOSED (12,"EXCHANGE CLOSED",R.drawable.order_status_payment_pending),
        REJECTION (14,"REJECTION",R.drawable.order_status_cancel_success),
        LOGISTICS_LOSS (15,"LOGISTICS LOSS",R.drawable.order_status_payment_pending),
        CANCELLING (16,"CANCELLING",R.drawable.order_status_payment_pending),
        MODIFIED_PROCESSING (17,"MODIFIED PROCESSING",R.drawable.order_status_payment_pending);

        /**
         * The numeric code; values run 1 to 9, then 12, 14, 15, 16 and 17, so 10, 11 and 13 match
         * no constant.
         */
        private int statue;
        private String comment;
        /**
         * Several statuses share the pending drawable, and CANCELED and REJECTION share the cancel
         * drawable.
         */
        private int iconId;

        private CODE(int statue, String comment, int iconId) {
            this.statue = statue;
            this.comment = comment;
            this.iconId = iconId;
        }

        public final int getStatue() {
            return statue;
        }

        public final String getComment() {
            return comment;
        }

        public final int getIconId() {
            return iconId;
        }

        public static CODE getStatueWithId(int statue) {
            // Linear scan over the constants in declaration order; an unknown code, e.g. 13,
            // returns null, so callers must check before calling getIconId or getComment.
            for (CODE code : values()) {
                if (code.getStatue() == statue) return code;
            }
            return null;
        }
    }
}
