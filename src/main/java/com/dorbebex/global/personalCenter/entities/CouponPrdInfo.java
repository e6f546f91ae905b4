package com.dorbebex.global.personalCenter.entities;


/**
 * A product a coupon applies to.
 */
public class CouponPrdInfo {
    private String applySbomCode;

    public String getApplySbomCode() {
        return applySbomCode;
    }
}
