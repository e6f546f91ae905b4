/*
 * Moves the scroll to a given position, or lets scrolling resume.
 */
package com.android.address.dynamicAddress.interfaces;

/**
 * 自动滑动接口
 */
public interface IAddressScroller {
    
    public void scroll2ErrorMessageView(int position);
    public void scrollSearchView(int position);
    public void setCanScroll();
}
