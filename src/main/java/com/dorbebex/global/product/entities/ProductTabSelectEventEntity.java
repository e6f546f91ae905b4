/*
 * Mutable event holder that pairs an activity hash code with a target tab number; both stay at
 * zero until their setters are called.
 */
package com.dorbebex.global.product.entities;

public class ProductTabSelectEventEntity {

    private int activityHashcode;
    private int targetTab;

    public int getActivityHashcode() {
        return activityHashcode;
    }

    public void setActivityHashcode(int activityHashcode) {
        this.activityHashcode = activityHashcode;
    }

    public int getTargetTab() {
        return targetTab;
    }

    public void setTargetTab(int targetTab) {
        this.targetTab = targetTab;
    }
}
