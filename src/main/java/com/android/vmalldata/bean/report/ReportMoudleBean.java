/*
 * Carries the fields of one home-module report as plain strings, one getter and setter per field,
 * with no logic of its own. Every value, counters and positions included, is text, so callers
 * convert numbers before setting them. Any field left unset stays null.
 */
package com.android.vmalldata.bean.report;

/**
 * One page-load or click report of a home module; each field is sent under its own name.
 */
public class ReportMoudleBean {
    /**
     * Each field is private and reached only through its pair of accessors below.
     */
    private String comId;
    private String comName;
    private String comTitle;
    private String comType;
    private String couponBatch;
    private String couponCode;
    private String gotoURL;
    private String imgURL;
    /**
     * A position is set as text: a caller at item 3 sets "3", not the number 3.
     */
    private String index;
    private String location;
    /**
     * The underscore names keep that form in their accessors (getMore_gotoURL), so a serializer
     * keyed on field names sends "more_gotoURL" and "more_index" unchanged.
     */
    private String more_gotoURL;
    private String more_index;
    private String pageId;
    private String pageType;
    private String pageURL;
    private String sbomcode;
    private String subcomName;
    private String subcomType;
    private String subcomindex;
    private String subindex;
    private String subtitle;
    private String title;

    public String getComId() {
        return comId;
    }

    /**
     * Setters store the value as given, with no trimming or null check, so null stays null and ""
     * stays "".
     */
    public void setComId(String comId) {
        this.comId = comId;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getComTitle() {
        return comTitle;
    }

    public void setComTitle(String comTitle) {
        this.comTitle = comTitle;
    }

    public String getComType() {
        return comType;
    }

    public void setComType(String comType) {
        this.comType = comType;
    }

    public String getCouponBatch() {
        return couponBatch;
    }

    public void setCouponBatch(String couponBatch) {
        this.couponBatch = couponBatch;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getGotoURL() {
        return gotoURL;
    }

    public void setGotoURL(String gotoURL) {
        this.gotoURL = gotoURL;
    }

    public String getImgURL() {
        return imgURL;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMore_gotoURL() {
        return more_gotoURL;
    }

    public void setMore_gotoURL(String more_gotoURL) {
        this.more_gotoURL = more_gotoURL;
    }

    public String getMore_index() {
        return more_index;
    }

    public void setMore_index(String more_index) {
        this.more_index = more_index;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getPageURL() {
        return pageURL;
    }

    public void setPageURL(String pageURL) {
        this.pageURL = pageURL;
    }

    public String getSbomcode() {
        return sbomcode;
    }

    public void setSbomcode(String sbomcode) {
        this.sbomcode = sbomcode;
    }

    public String getSubcomName() {
        return subcomName;
    }

    public void setSubcomName(String subcomName) {
        this.subcomName = subcomName;
    }

    public String getSubcomType() {
        return subcomType;
    }

    public void setSubcomType(String subcomType) {
        this.subcomType = subcomType;
    }

    public String getSubcomindex() {
        return subcomindex;
    }

    public void setSubcomindex(String subcomindex) {
        this.subcomindex = subcomindex;
    }

    public String getSubindex() {
        return subindex;
    }

    public void setSubindex(String subindex) {
        this.subindex = subindex;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    /**
     * To add a field to the report, give it a field, getter and setter in the same way; nothing
     * else here lists the fields.
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
