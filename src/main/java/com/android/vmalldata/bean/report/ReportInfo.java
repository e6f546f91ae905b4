package com.android.vmalldata.bean.report;

import java.util.LinkedHashMap;

/**
 * One DAP report (DapMoudleReportManager, DapReportManager): the event's action code and content
 * with the user, device, app and network it was sent from. Sent as JSON, field names as keys.
 */
public class ReportInfo {

    private String uid;

    private String tid;

    private String deviceId;

    private String udid;

    private String cpsId;

    /** CPS wi */
    private String wi;

    private String actionCode;

    private String time;

    private String appVersionName;

    private String channel;

    private String deviceType;

    /** Country */
    private String co;

    /** Time zone */
    private int dat;

    private String os;

    /** OS version */
    private String osv;

    /** Device brand */
    private String dm;

    /** EMUI version */
    private String ouv;

    /** Screen resolution */
    private String sr;

    /** Language */
    private String ln;

    /** IP address */
    private String ia;

    /** On Wi-Fi */
    private String wf;

    /** Network type */
    private String nt;

    /** Network operator */
    private String nn;

    /** Site country */
    private String ac;

    /** The event's own fields */
    private LinkedHashMap<String, Object> content;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setCpsId(String cpsId) {
        this.cpsId = cpsId;
    }

    public void setWi(String wi) {
        this.wi = wi;
    }

    public void setActionCode(String actionCode) {
        this.actionCode = actionCode;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setCo(String co) {
        this.co = co;
    }

    public void setDat(int dat) {
        this.dat = dat;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsv(String osv) {
        this.osv = osv;
    }

    public void setDm(String dm) {
        this.dm = dm;
    }

    public void setOuv(String ouv) {
        this.ouv = ouv;
    }

    public void setSr(String sr) {
        this.sr = sr;
    }

    public void setLn(String ln) {
        this.ln = ln;
    }

    public void setIa(String ia) {
        this.ia = ia;
    }

    public void setWf(String wf) {
        this.wf = wf;
    }

    public void setNt(String nt) {
        this.nt = nt;
    }

    public void setNn(String nn) {
        this.nn = nn;
    }

    public void setAc(String ac) {
        this.ac = ac;
    }

    public void setContent(LinkedHashMap<String, Object> content) {
        this.content = content;
    }
}
