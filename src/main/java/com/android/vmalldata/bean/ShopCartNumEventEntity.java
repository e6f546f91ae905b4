package com.android.vmalldata.bean;

/**
 * Event with the number of items in the cart.
 */
public class ShopCartNumEventEntity extends EventEntity {
    private int cartnum;

    public ShopCartNumEventEntity(int cartnum) {
        this.cartnum = cartnum;
    }

    public int obtainCartnum() {
        return cartnum;
    }
}
