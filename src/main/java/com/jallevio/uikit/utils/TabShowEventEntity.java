/*
 * Event entity that carries one int flag; the flag is set at construction, can be replaced with
 * setEventFlag and is read with obtainEventFlag.
 */
package com.jallevio.uikit.utils;

import com.android.vmalldata.bean.EventEntity;

/**
 * 新老布局切换策略
 *
 */
public class TabShowEventEntity extends EventEntity {

    //eventFlag标识
    private int eventFlag;

    public TabShowEventEntity(int eventFlag) {
        this.eventFlag = eventFlag;
    }

    public int obtainEventFlag() {
        return eventFlag;
    }

    public void setEventFlag(int eventFlag) {
        this.eventFlag = eventFlag;
    }

}
