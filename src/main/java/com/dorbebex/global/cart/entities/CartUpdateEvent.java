/*
 * Plain holder for a cart update: an sbom order number, a main product code and a list of
 * extend-service entries, with getters and setters only.
 */
package com.dorbebex.global.cart.entities;

import java.util.List;

public class CartUpdateEvent {

    /** 直联sbom的中台订单号 */
    private String sbomNumber;

    /** 主品code */
    private String mainCode;

    /**
     * This list is not initialized, so it is null until setCartSbomExtendInfos is called.
     */
    private List<CartSbomExtendInfo> cartSbomExtendInfos;

    public String getSbomNumber() {
        return sbomNumber;
    }

    public void setSbomNumber(String sbomNumber) {
        this.sbomNumber = sbomNumber;
    }

    public String getMainCode() {
        return mainCode;
    }

    public void setMainCode(String mainCode) {
        this.mainCode = mainCode;
    }

    public List<CartSbomExtendInfo> getCartSbomExtendInfos() {
        return cartSbomExtendInfos;
    }

    public void setCartSbomExtendInfos(List<CartSbomExtendInfo> cartSbomExtendInfos) {
        this.cartSbomExtendInfos = cartSbomExtendInfos;
    }
}
