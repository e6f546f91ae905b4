package com.ixlavik.framework.entities;

/**
 * Posted on the event bus when the soft keyboard shows or hides on the address form: whether it is
 * shown, and the visible bottom edge of the form's root at that moment.
 */
public class SoftShowEvent {
    private final boolean show;
    private final int bottom;

    public SoftShowEvent(boolean show, int bottom) {
        this.show = show;
        this.bottom = bottom;
    }

    public boolean isShow() {
        return show;
    }

    public int getBottom() {
        return bottom;
    }
}
