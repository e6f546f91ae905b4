package com.dorbebex.global.common.entities;

import com.android.vmalldata.bean.EventEntity;

/**
 * The app update download's progress for the home screen: flag 76 with the notification's maximum
 * and progress, flag 77 when the notification is to be cancelled.
 */
public class DownloadEventEntity extends EventEntity {

    private final int eventFlag;

    private final int notificationMax;

    private final int notificationProgress;

    public DownloadEventEntity(int eventFlag, int notificationMax, int notificationProgress) {
        this.eventFlag = eventFlag;
        this.notificationMax = notificationMax;
        this.notificationProgress = notificationProgress;
    }

    public int obtainEventFlag() {
        return eventFlag;
    }

    public int obtainNotificationMax() {
        return notificationMax;
    }

    public int obtainNotificationProgress() {
        return notificationProgress;
    }
}
