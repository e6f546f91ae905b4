/*
 * Event object that carries one int flag, set at construction and changeable afterwards, on top of
 * what EventEntity holds.
 */
package com.dorbebex.global.common.entities;

import com.android.vmalldata.bean.EventEntity;

public class TabShowEventEntity extends EventEntity {
    private int eventFlag;

    public TabShowEventEntity(int eventFlag) {
        this.eventFlag = eventFlag;
    }

    public int obtainEventFlag() {
        return this.eventFlag;
    }

    public void setEventFlag(int eventFlag) {
        this.eventFlag = eventFlag;
    }
}
