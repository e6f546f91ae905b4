/*
 * Immutable event that carries a receiver's activity hash code and whether the event comes from
 * the combo package view. Instances are made only through obtainByFrom, because the constructor is
 * private and there are no setters.
 */
package com.dorbebex.global.product.entities;

public class ProductShowPopEvent {
    //接收人的HashCode
    private int activityHashcode;
    //true代表来自Combo的PackageView
    //false代表不是来自Combo
    private boolean fromCombo;

    private ProductShowPopEvent(int activityHashcode, boolean fromCombo) {
        this.activityHashcode = activityHashcode;
        this.fromCombo = fromCombo;
    }

    public static ProductShowPopEvent obtainByFrom(int activityHashcode, boolean fromCombo) {
        return new ProductShowPopEvent( activityHashcode, fromCombo );
    }

    public boolean isFromCombo() {
        return fromCombo;
    }

    public int getActivityHashcode() {
        return activityHashcode;
    }
}
