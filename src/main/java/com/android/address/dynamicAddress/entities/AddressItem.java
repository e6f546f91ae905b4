/*
 * Holds the config for one field of the dynamic address form: identity and display (id, title,
 * title colour, type, view type), visibility and editability, validation (regex maps, optional
 * flag, input type, an optional RelyConfig link to other fields), and zip-code search and state
 * auto-fill options. Only id, title, type and viewType have setters; the other fields can only be
 * read through this class.
 */
package com.android.address.dynamicAddress.entities;

import java.util.Map;

public class AddressItem {
    private int id;//id
    private String title;// 标题
    private String titleColor;// 标题颜色
    private int type;
    private int viewType;
    private String requestUrl;// 选择的url
    private boolean isVisiable;//是否展示
    /**
     * Both maps are keyed by Integer and return null when never assigned, so callers must check
     * before iterating.
     */
    private Map<Integer,String> regexMap;
    private Map<Integer,String> regexLengthMap;
    private boolean isOptional;
    private boolean isNeedCheckInput;
    private int textInputType;
    /**
     * Null when the field has no cross-field rule; getRelyConfig then returns null.
     */
    private RelyConfig relyConfig;
    private boolean isSupportSearchByZipcode;
    private boolean isAutoFillState;
    private int fillStateId;
    /**
     * The only field with a non-default initial value, so an item counts as editable unless this
     * flag is explicitly cleared.
     */
    private boolean isEditable=true;//是否可编辑，默认可编辑
    private String textContent;
    /**
     * Starts at 0, the Java default, like fillStateId.
     */
    private int triggerZipCodeLength ;
    

    public String getTextContent() {
		return textContent;
	}

	public boolean isEditable() {
		return isEditable;
	}

	public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public RelyConfig getRelyConfig() {
        return relyConfig;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public boolean isVisiable() {
        return isVisiable;
    }

    public Map<Integer, String> getRegexMap() {
        return regexMap;
    }

    public boolean isOptional() {
        return isOptional;
    }

    public boolean isNeedCheckInput() {
        return isNeedCheckInput;
    }

    public int getTextInputType() {
        return textInputType;
    }

    public Map<Integer, String> getRegexLengthMap() {
        return regexLengthMap;
    }

    public boolean isSupportSearchByZipcode() {
        return isSupportSearchByZipcode;
    }

    public boolean isAutoFillState() {
        return isAutoFillState;
    }

    public int getFillStateId() {
        return fillStateId;
    }

	public int getTriggerZipCodeLength() {
		return triggerZipCodeLength;
	}



}
