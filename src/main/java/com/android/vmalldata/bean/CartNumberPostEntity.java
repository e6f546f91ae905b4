package com.android.vmalldata.bean;

/**
 * Event with the cart count just fetched from the server: the event flag, whether the query
 * succeeded, and the number of items.
 */
public class CartNumberPostEntity extends EventEntity {
    private int eventFlag;
    private boolean success;
    private int num;

    public CartNumberPostEntity(int eventFlag, boolean success, int num) {
        this.eventFlag = eventFlag;
        this.success = success;
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
