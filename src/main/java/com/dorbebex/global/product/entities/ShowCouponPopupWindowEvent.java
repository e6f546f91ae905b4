/*
 * Event object that holds only an activity hash code, set and read through plain accessors.
 */
package com.dorbebex.global.product.entities;

public class ShowCouponPopupWindowEvent {

    private int activityHashcode;

    public int getActivityHashcode() {
        return activityHashcode;
    }

    public void setActivityHashcode(int activityHashcode) {
        this.activityHashcode = activityHashcode;
    }
}
