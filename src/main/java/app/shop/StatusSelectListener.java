/*
 * Handles a pick in the status dropdown. It shows the status, makes that status's reason map
 * current and rebuilds the reason key list, then lets refreshReasonDisplay show and apply the
 * first reason.
 */
package app.shop;

import com.ixlavik.framework.utils.BaseUtils;

import java.util.ArrayList;

final class StatusSelectListener implements OptionAdapter.OnOptionSelectedListener {
    final RmaReasonStep step;

    StatusSelectListener(RmaReasonStep step) {
        this.step = step;
    }

    public final void onOptionSelected(int position) {
        if (!BaseUtils.isListEmpty(this.step.statusKeys) && position >= 0 && position < this.step.statusKeys.size()) {
            String status = this.step.statusKeys.get(position);
            this.step.statusValueText.setText(status);
            this.step.currentReasons = this.step.reasonsByStatus.get(status);
            if (this.step.currentReasons != null) {
                // The reason adapter is pointed at the new list, so the reason popup lists only
                // reasons for this status.
                this.step.reasonKeys = new ArrayList<>(this.step.currentReasons.keySet());
                this.step.reasonAdapter.items = this.step.reasonKeys;
                if (this.step.reasonAdapter.items.size() <= 0) {
                    this.step.reasonAdapter.items.size();
                }

                this.step.refreshReasonDisplay();
            }

        }
    }
}
