package com.dorbebex.global.common.entities;

/**
 * A web page event: type 1 asks the screen to take the page's title, type 2 tells it the page
 * has finished loading (currentURL is that page).
 */
public class BasePageEvent {
    private final int eventType;
    private String currentURL;

    public BasePageEvent(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }

    public void setCurrentURL(String currentURL) {
        this.currentURL = currentURL;
    }
}
