package com.dorbebex.global.common.entities;

/**
 * Posted (sticky) by the home screen once its tab pages are rebuilt, so pages reload their data.
 */
public class RefreshAllPageDataEntity {

    private boolean success;

    private boolean isNative;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isNative() {
        return isNative;
    }

    public void setNative(boolean isNative) {
        this.isNative = isNative;
    }
}
