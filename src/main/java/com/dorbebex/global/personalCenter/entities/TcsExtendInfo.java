package com.dorbebex.global.personalCenter.entities;


/**
 * An extended-service product offered with a care plan.
 */
public class TcsExtendInfo {
    private String sbomCode;
    private boolean selected;

    public String getSbomCode() {
        return sbomCode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
