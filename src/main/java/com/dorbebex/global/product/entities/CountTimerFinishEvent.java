package com.dorbebex.global.product.entities;

/**
 * Posted when a countdown on the product page ends; type is the countdown's position type.
 */
public class CountTimerFinishEvent {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
