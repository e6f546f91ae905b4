/*
 * Handles a pick in the reason dropdown of RmaReasonStep. It looks up the chosen key in the step's
 * current reason map, copies that reason's package status, repair reason and repair type into the
 * order, and shows the key.
 */
package app.shop;

import com.dorbebex.global.rma.entities.OrderRepairReason;
import com.ixlavik.framework.utils.BaseUtils;

final class ReasonSelectListener implements OptionAdapter.OnOptionSelectedListener {
    final RmaReasonStep step;

    ReasonSelectListener(RmaReasonStep step) {
        this.step = step;
    }

    public final void onOptionSelected(int position) {
        // Positions out of range are ignored, and the label still updates even when no reason is
        // mapped to the key.
        if (!BaseUtils.isListEmpty(this.step.reasonKeys) && position < this.step.reasonKeys.size() && position >= 0) {
            String reasonKey = this.step.reasonKeys.get(position);
            OrderRepairReason reason = this.step.currentReasons.get(reasonKey);
            if (reason != null) {
                this.step.rmaOrder.setPackageStatus(reason.getPackageStatus());
                this.step.rmaOrder.setRepairReason(reason.getRepairReason());
                this.step.rmaOrder.setRepairType(reason.getRepairType());
            }

            this.step.reasonValueText.setText(reasonKey);
        }
    }
}
