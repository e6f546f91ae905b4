/*
 * Describes one floor of a page: identifiers, a raw style object, a list of UI items, and an
 * optional header and footer. topChild and bottomChild are themselves FloorInfo, so floors can
 * nest into a tree. Every setter stores the reference it receives, so the list, the style object
 * and the child floors are shared with the caller rather than copied.
 */
package com.huawei.jallevio.data.bean.uikit;

import com.google.gson.JsonObject;

import java.util.List;

public class FloorInfo {
    private String dataId;
    private String type;
    /**
     * Kept as an unparsed Gson JsonObject, so its keys are interpreted by whatever code consumes
     * the floor.
     */
    private JsonObject style;
    /**
     * The list is typed on BaseUIData, so one floor can mix subtypes such as CouponInfoData and
     * GridIconViewData.
     */
    private List<BaseUIData> items;
    private FloorHeader header;
    private FloorFooter footer;
    private FloorInfo topChild;
    private FloorInfo bottomChild;
    private PageInfo pageInfo;
    private String groupId;

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public JsonObject getStyle() {
        return style;
    }

    public void setStyle(JsonObject style) {
        this.style = style;
    }

    public List<BaseUIData> getItems() {
        return items;
    }

    public void setItems(List<BaseUIData> items) {
        this.items = items;
    }

    public FloorHeader getHeader() {
        return header;
    }

    public void setHeader(FloorHeader header) {
        this.header = header;
    }

    public FloorFooter getFooter() {
        return footer;
    }

    public void setFooter(FloorFooter footer) {
        this.footer = footer;
    }

    public FloorInfo getTopChild() {
        return topChild;
    }

    public void setTopChild(FloorInfo topChild) {
        this.topChild = topChild;
    }

    public FloorInfo getBottomChild() {
        return bottomChild;
    }

    public void setBottomChild(FloorInfo bottomChild) {
        this.bottomChild = bottomChild;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

}
