package com.android.vmalldata.bean;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the events the screens post on the event bus.
 */
public class EventEntity {
    /** Posts this event to its subscribers. */
    public void sendToTarget() {
        EventBus.getDefault().post(this);
    }
}
