/*
 * Request holder with a list of SBOM strings and two int settings named isFilterRepeat and
 * isReturnDiscount. It has no JSON or Parcel code of its own, and a new instance holds a null list
 * and zeros.
 */
package com.dorbebex.global.product.entities;

import java.util.List;

public class QueryCouponBySbomReq {
    private int isFilterRepeat;
    private List<String> sbom;

    private int isReturnDiscount;

    public int getIsFilterRepeat() {
        return isFilterRepeat;
    }

    public void setIsFilterRepeat(int isFilterRepeat) {
        this.isFilterRepeat = isFilterRepeat;
    }

    public List<String> getSbom() {
        return sbom;
    }

    public void setSbom(List<String> sbom) {
        this.sbom = sbom;
    }

    public int getIsReturnDiscount() {
        return isReturnDiscount;
    }

    public void setIsReturnDiscount(int isReturnDiscount) {
        this.isReturnDiscount = isReturnDiscount;
    }
}
