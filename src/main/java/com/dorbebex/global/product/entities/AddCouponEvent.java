/*
 * Mutable holder for four values: an activity hash code, activity and batch code strings, and a
 * receive channel number. Each has a plain getter and setter with no checks.
 */
package com.dorbebex.global.product.entities;

public class AddCouponEvent {
    /**
     * Unset ints read as 0 and unset strings as null, since no constructor assigns them.
     */
    private int activityHashcode;

    public int getActivityHashcode() {
        return activityHashcode;
    }

    public void setActivityHashcode(int activityHashcode) {
        this.activityHashcode = activityHashcode;
    }

    private String activityCode;

    private String batchCode;

    private int receiveChannel;

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public int getReceiveChannel() {
        return receiveChannel;
    }

    public void setReceiveChannel(int receiveChannel) {
        this.receiveChannel = receiveChannel;
    }
}
