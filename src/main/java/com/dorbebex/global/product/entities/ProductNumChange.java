/*
 * Mutable holder that pairs an fCode string with an int count; a new instance has a null fCode and
 * a count of zero.
 */
package com.dorbebex.global.product.entities;

public class ProductNumChange {
    private String fCode;
    private int num;

    public String getfCode() {
        return fCode;
    }

    public void setfCode(String fCode) {
        this.fCode = fCode;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
