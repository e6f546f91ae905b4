/*
 * Maps numeric payment status values to enum constants, each paired with a display label and a
 * drawable resource id; getStatueWithId turns a number back into its constant.
 */
package com.dorbebex.global.pay.entities;

import com.dorbebex.global.R;

public final class PayStatus {

    public static enum CODE {

        ABSOLUTE_PAYMENT(1, "ABSOLUTE PAYMENT", R.drawable.order_status_payment_done),
        UNPAID(2, "UNPAID", R.drawable.order_status_payment_pending),
        PAID_PART(3, "PAID PART", R.drawable.order_status_payment_pending),
        /**
         * Codes 2 to 4 share the pending drawable, so only code 1 shows the done icon.
         */
        PAYMENT_PADDING(4, "PAYMENT PADDING", R.drawable.order_status_payment_pending);

        private int statue;
        private String comment;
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

        /**
         * Scans values() in declaration order and returns the constant whose number equals id, so
         * 3 gives PAID_PART. Any unmatched id, such as 0, returns null, and callers must handle
         * that.
         */
        public static CODE getStatueWithId(int id) {
            CODE[] codes = CODE.values();
            for (CODE code : codes) {
                if (code.getStatue() == id) {
                    return code;
                }
            }
            return null;
        }

    }

}
