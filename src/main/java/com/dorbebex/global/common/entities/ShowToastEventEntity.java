package com.dorbebex.global.common.entities;

import com.android.vmalldata.bean.EventEntity;

/**
 * Event asking the home screen to show a toast or act on a flag (28 no network, 53 update page,
 * 57/59 download errors, 12 double-back exit), read back through obtainEventFlag.
 */
public class ShowToastEventEntity extends EventEntity {
    private final int eventFlag;

    public ShowToastEventEntity(int eventFlag) {
        this.eventFlag = eventFlag;
    }

    public int obtainEventFlag() {
        return this.eventFlag;
    }
}
