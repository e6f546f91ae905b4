package com.dorbebex.global.reviews.entities;

/**
 * Event posted when ReviewEditActivity closes after a review was saved: the reviewed SKU, and
 * whether an existing review was modified rather than written.
 */
public class WriteReviewSuccessEntity {

    private boolean success;

    private String skuCode;

    private boolean modify;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public void setModify(boolean modify) {
        this.modify = modify;
    }
}
