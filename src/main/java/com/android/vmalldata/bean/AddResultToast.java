package com.android.vmalldata.bean;

/**
 * Event with the result of an add-to-cart request: whether it succeeded, the text of the toast to
 * show, and the SKU that was added.
 */
public class AddResultToast extends EventEntity {
    private boolean success;
    private String toastTxt;
    private String skuCode;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String obtainToastTxt() {
        return toastTxt;
    }

    public void setToastTxt(String toastTxt) {
        this.toastTxt = toastTxt;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }
}
