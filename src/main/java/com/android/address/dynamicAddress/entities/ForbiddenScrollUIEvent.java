/*
 * Event object carrying one flag that says whether scrolling is blocked; it defaults to false.
 */
package com.android.address.dynamicAddress.entities;

/**
 * 是否禁止滚动的Event
 */
public class ForbiddenScrollUIEvent {
    private boolean isForbidden;

    public boolean isForbidden() {
        return isForbidden;
    }

    public void setForbidden(boolean isForbidden) {
        this.isForbidden = isForbidden;
    }
}
