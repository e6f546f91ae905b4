package com.dorbebex.global.order.entities;

/**
 * One row of the track-order timeline: an operate log (with its dispose status) or a logistics log
 * (status 0).
 */
public final class MixedLogs {
    private String time;
    private String msg;
    private int status;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
