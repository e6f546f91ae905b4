package com.dorbebex.global.personalCenter.entities;


/**
 * A notice and its HTML content.
 */
public class NoticeInfo {
    private String content;

    public String getContent() {
        return content;
    }
}
