/*
 * Describes a rule tying one address field to other fields. It holds a rule type, the ids of
 * fields before and after it, the error code to report, a dependent flag, and a combined length
 * limit for two text fields.
 */
package com.android.address.dynamicAddress.entities;

import java.util.List;

public class RelyConfig {
    private int relyType;
    private List<Integer> preIds;
    private List<Integer> afterIds;
    private int errorTipId;
    private boolean dependent;
    /**
     * Pairs with error code 9002 (relative_error2) in AddressErrorTipsEnum for two-line length
     * errors.
     */
    private int twoTextLengthLimit;

    /**
     * The accessor is named RuleType but reads and writes the relyType field.
     */
    public int getRuleType() {
        return relyType;
    }

    public void setRuleType(int relyType) {
        this.relyType = relyType;
    }

    public List<Integer> getPreIds() {
        return preIds;
    }

    public void setPreIds(List<Integer> preIds) {
        this.preIds = preIds;
    }

    public List<Integer> getAfterIds() {
        return afterIds;
    }

    public void setAfterIds(List<Integer> afterIds) {
        this.afterIds = afterIds;
    }

    public int getErrorTipId() {
        return errorTipId;
    }

    public void setErrorTipId(int errorTipId) {
        this.errorTipId = errorTipId;
    }

    public boolean isDependent() {
        return dependent;
    }

    public void setDependent(boolean dependent) {
        this.dependent = dependent;
    }

    public int getTwoTextLengthLimit() {
        return twoTextLengthLimit;
    }

    public void setTwoTextLengthLimit(int twoTextLengthLimit) {
        this.twoTextLengthLimit = twoTextLengthLimit;
    }
}
