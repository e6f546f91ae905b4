package com.dorbebex.global.product.entities;


/**
 * The time window of a timed rush-buy promotion.
 */
public class TimingRushBuyRule {
    private String startTime;
    private String endTime;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
