/*
 * Event entity holding a flag given at construction plus an optional page number and URL, read
 * back through the obtain methods. logOutNew stores a URL and then calls the inherited
 * sendToTarget.
 */
package com.jallevio.login.entities;

import com.android.vmalldata.bean.EventEntity;

public class LoginEventEntity extends EventEntity {

    private int eventFlag;
    private int pageNum;
    private String  url;

    public LoginEventEntity(int eventFlag) {
        this.eventFlag = eventFlag;
    }

    public int obtainEventFlag() {
        return eventFlag;
    }

    public void setEventFlag(int eventFlag) {
        this.eventFlag = eventFlag;
    }

    public int obtainPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public String obtainUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void logOutNew(String url){
        // The URL is set first, so it is already on this object when sendToTarget runs.
        setUrl(url);
        sendToTarget();
    }
}
