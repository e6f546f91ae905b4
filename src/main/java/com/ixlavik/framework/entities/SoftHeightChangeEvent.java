package com.ixlavik.framework.entities;

/**
 * Posted on the event bus when the soft keyboard stays shown but the visible bottom edge of the
 * address form's root moves to a new value.
 */
public class SoftHeightChangeEvent {
    private final int bottom;

    public SoftHeightChangeEvent(int bottom) {
        this.bottom = bottom;
    }

    public int getBottom() {
        return bottom;
    }
}
