/*
 * Maps each RMA status code, a string from "1" to "11", to the string and drawable resources shown
 * for it and to a flag for whether it may still be cancelled. Each constant carries two
 * label-and-icon pairs: one read through getReturnComment and getReturnIconId, the other through
 * getReplaceComment and getReplaceIconId. getStatusWithId finds the constant for a given code.
 */
package com.dorbebex.global.rma.entities;

import com.dorbebex.global.R;

public final class RmaStatus {

    /**
     * 枚举类型
     */
    public static enum CODE {
        /**
         * 发起退货
         */
        START_A_RETURN("1", R.string.rma_status_start_return, R.drawable.returns_list_start_icon,
            R.string.rma_status_start_return, R.drawable.returns_list_start_icon, true),
        /**
         * 订单审核
         */
        ADMISSIBLE("2", R.string.rma_status_order_review, R.drawable.returns_list_review_icon,
            R.string.rma_status_order_review, R.drawable.returns_list_review_icon, false),
        /**
         * 审核通过
         */
        PASS_REVIEW("3", R.string.rma_status_order_review, R.drawable.returns_list_review_pass_icon,
            R.string.rma_status_order_review, R.drawable.returns_list_review_pass_icon, true),
        /**
         * 退款成功
         */
        SUCCESS("4", R.string.rma_status_refund_success, R.drawable.returns_list_success_icon,
            R.string.rma_status_exchange_success, R.drawable.returns_list_success_icon, false),
        /**
         * 作废
         */
        VOID("5", R.string.rma_status_close, R.drawable.order_statue_cancelled,
            R.string.rma_status_close, R.drawable.order_statue_cancelled, false),
        /**
         * 补充附件
         */
        SUPPLEMENTARY_ANNEX("6", R.string.rma_status_order_review,
            R.drawable.order_status_modified_processing, R.string.rma_status_order_review,
            R.drawable.order_status_modified_processing, false),
        /**
         * 待退款中
         */
        WAITING_REFUND("7", R.string.rma_status_item_accepted,
            R.drawable.order_status_payment_pending, R.string.rma_status_exchange_success,
            R.drawable.returns_list_success_icon, false),
        /**
         * 待重新配货
         */
        WAITING_REDELIVER("8", R.string.rma_status_item_accepted, R.drawable.order_status_shipped,
            R.string.rma_status_exchange_success, R.drawable.returns_list_success_icon, false),
        /**
         * 物流信息已填写
         */
        LOGISTICS_INFO_FILLED("9", R.string.rma_status_order_review,
            R.drawable.returns_list_review_pass_icon, R.string.rma_status_order_review,
            R.drawable.returns_list_review_pass_icon, false),
        /**
         * 取消申请中
         */
        CANCELLING_APPLICATION("10", R.string.rma_status_item_cancel_pending,
            R.drawable.order_statue_cancelled, R.string.rma_status_item_cancel_pending,
            R.drawable.order_statue_cancelled, false),
        /**
         * 仓库已接收退货
         */
        WAREHOUSE_RECEIVED_RETURNS("11", R.string.rma_status_item_accepted,
            R.drawable.returns_list_success_icon, R.string.rma_status_item_accepted,
            R.drawable.returns_list_success_icon, false);

        /**
         * Constants pass their values in this order: code, return label, return icon, replace
         * label, replace icon, cancel flag. For example, WAITING_REFUND and WAITING_REDELIVER
         * share the return label but use different icons. Both also share their replace pair with
         * SUCCESS.
         */
        CODE(String status, int returnComment, int returnIconId,
            int replaceComment, int replaceIconId, boolean itPossibleToCancel) {
            this.status = status;
            this.returnComment = returnComment;
            this.returnIconId = returnIconId;
            this.replaceComment = replaceComment;
            this.replaceIconId = replaceIconId;
            this.isItPossibleToCancel = itPossibleToCancel;
        }

        /**
         * CODE
         *
         * @param status
         *            status
         * @return CODE
         */
        public static CODE getStatusWithId(String status) {
            // Scans in declaration order and compares codes as exact strings, so "07" or " 7"
            // matches nothing.
            for (CODE eachStatus : values()) {
                if (eachStatus.getStatus().equals(status)) {
                    return eachStatus;
                }
            }
            // Both unknown codes and null end up here, so callers must handle a null result.
            return null;
        }

        /**
         * getStatus
         *
         * @return String
         */
        public final String getStatus() {
            return status;
        }

        /**
         * getReturnComment
         *
         * @return int
         */
        public final int getReturnComment() {
            return returnComment;
        }

        /**
         * getReturnIconId
         *
         * @return int
         */
        public final int getReturnIconId() {
            return returnIconId;
        }

        public final int getReplaceComment() {
            return replaceComment;
        }

        public final int getReplaceIconId() {
            return replaceIconId;
        }

        /**
         * Only START_A_RETURN and PASS_REVIEW set this flag to true.
         */
        public final boolean isItPossibleToCancel() {
            return isItPossibleToCancel;
        }

        /**
         * Every constant passes a non-null literal here. That lets getStatusWithId call equals on
         * it without a null check.
         */
        private String status;

        private int returnComment;

        private int returnIconId;

        private int replaceComment;

        private int replaceIconId;

        private boolean isItPossibleToCancel;
    }
}
