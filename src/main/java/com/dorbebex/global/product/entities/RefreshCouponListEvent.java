/*
 * Holds an int and a list of CouponCodeData through plain getters and setters, with no logic; the
 * list is stored and returned by reference as given.
 */
package com.dorbebex.global.product.entities;

import com.android.vmalldata.bean.CouponCodeData;

import java.util.List;

public class RefreshCouponListEvent {
    private int activityHashcode;
    private List<CouponCodeData> list;

    public int getActivityHashcode() {
        return activityHashcode;
    }

    public void setActivityHashcode(int activityHashcode) {
        this.activityHashcode = activityHashcode;
    }

    public List<CouponCodeData> getList() {
        return list;
    }

    public void setList(List<CouponCodeData> list) {
        this.list = list;
    }
}
