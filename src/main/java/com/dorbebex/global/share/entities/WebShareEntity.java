package com.dorbebex.global.share.entities;

/**
 * What a web page asks to share: title, url, text and the JavaScript callback to call back.
 */
public class WebShareEntity {
    private String title;
    private String url;
    private String content;
    private String callbackFunction;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCallbackFunction(String callbackFunction) {
        this.callbackFunction = callbackFunction;
    }
}
