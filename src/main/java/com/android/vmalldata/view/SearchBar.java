/*
 * Title bar built on BaseSearchBar that sends the inherited icon layouts to one click handler and
 * picks a title style from the style name in the SearchBar XML attributes. onClick calls the
 * matching listener where one is set. A click that is not handled this way is passed to the
 * clickListener held by the ActionHolder.Singleton instance, if there is one. Listeners are set
 * through the setters and can be replaced at any time.
 */
package com.android.vmalldata.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.android.hw.vmalldata.R;

import app.shop.ActionHolder;

public class SearchBar extends BaseSearchBar implements View.OnClickListener{

	/**
	 * Kept so that setSearchBarCartStyle can read the same XML attributes again after
	 * construction.
	 */
	private AttributeSet mAttrs;
    public boolean clickBack;//是否监听返回事件
    private OnClickBackIconListener mOnClickBackIconListener;
    private OnClickCloseListener mOnClickCloseListener;
    private OnClickCancelListener mOnClickCancelListener;
    private OnClickMoreListener mOnClickMoreListener;
    private OnClickSearchListener mOnClickSearchListener;
    private OnClickUpdateListener mOnClickUpdateListener;
    private OnClickAccountListener mOnClickAccountListener;

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle(context, attrs);
        mAttrs = attrs;
	}
	
    public SearchBar(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs ,defStyle);
        applyStyle(context, attrs);
        mAttrs = attrs;
	}

	private void applyStyle(Context context, AttributeSet attrs){
        // The layouts used here are inherited fields, which the super constructor must already
        // have set; each one, including the coupon layout, sends its clicks to onClick.
        layoutSearch.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        layoutClose.setOnClickListener(this);
        layoutUpdate.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
        accountLayout.setOnClickListener(this);
        layoutMore.setOnClickListener(this);
        layoutCart.setOnClickListener(this);
        layoutMessageBell.setOnClickListener(this);
        findViewById(R.id.layout_iv_coupon).setOnClickListener(this);
        honorView.setOnClickListener(this);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SearchBar);
        String styleName = ta.getString(TITLE_BAR_STYLE);
        // An unrecognised style name changes nothing. With no style name, the right-icons style is
        // applied only when the title attribute is empty as well.
        if( !TextUtils.isEmpty(styleName) ){
            if( styleName.equals("add_cancel_title_bar") ){
                setTitleStyleCancel(ta);
            }else if( styleName.equals("return_title_cancel_stytle") ){
                setTitleStyleCancelOnly(ta);
            }else if( styleName.equals("no_right_icons_white_title_bar") ){
                setTitleStyleWhite(ta);
            }else if( styleName.equals("no_right_icons_black_title_bar") ){
                setTitleStyleTransparent(ta);
            }else if( styleName.equals("no_right_icons_black_title_bar_search") ){
                setTitleStyleSearch(ta);
            }else if( styleName.equals("cart_title_bar") ){
                setTitleStyleCart(ta);
            }else if( styleName.equals("only_logo_title_bar") ){
                setTitleStyleHonor();
            }else if( styleName.equals("wap_message_title_bar") ) {
            	setTitleStyleCart(ta);
            	cancelLayout.setVisibility(GONE);
            	layoutClose.setVisibility(VISIBLE);
            }else if( styleName.equals("title_bar_for_coupons_avaliable_page")){
                setTitleStyleBack(ta);
            }else if( styleName.equals("setting_cookie_policy")){
                setTitleStyleTransparent(ta);
            }else if( styleName.equals("cart_more_bar")){
            	setTitleStyleSettings(ta);
            }
        } else {
        	String title = ta.getString(TITLE_TEXT);
        	if (TextUtils.isEmpty(title)) {
        		setRightIconsStyle();
        	}
        }
        ta.recycle();
    }

    /**
     * Only "cart_more_bar" applies a style; TextUtils.equals also accepts a null name, and any
     * other name just recycles the array.
     */
    public void setSearchBarCartStyle(String styleName, Context context){
        TypedArray ta = context.obtainStyledAttributes(mAttrs, R.styleable.SearchBar);
    	if (TextUtils.equals(styleName, "cart_more_bar")) {
    		setTitleStyleSettings(ta);
    	}
        ta.recycle();
    }

    @Override
    public void onClick(View v) {
        // Starts true and is cleared wherever no listener takes the click, so that the click goes
        // to the shared listener.
        boolean isListenEvent = true;
        int vId = v.getId();
        // For search, cancel and account, a set listener only stops the click from being
        // forwarded; no method on it is called.
        if(vId == R.id.layout_iv_search){
            if(null == mOnClickSearchListener) {
                isListenEvent = false;
            }
        } else if(vId == R.id.back_layout){
            if(null != mOnClickBackIconListener){
                mOnClickBackIconListener.onBackClick();
            } else {
                isListenEvent = false;
            }
        } else if(vId == R.id.layout_iv_close){
            if(null != mOnClickCloseListener){
            	mOnClickCloseListener.onCloseClick();
            } else {
                isListenEvent = false;
            }
        } else if(vId == R.id.layout_iv_update) {
        	if(null != mOnClickUpdateListener){
        		mOnClickUpdateListener.onUpdateClick();
            } else {
                isListenEvent = false;
            }
        } else if(vId == R.id.cancel_layout) {
            if(null == mOnClickCancelListener){
                isListenEvent = false;
            }
        } else if(vId == R.id.account_layout){
        	if(null == mOnClickAccountListener){
                isListenEvent = false;
            }
        } else if(vId ==R.id.layout_iv_more){
            if(null != mOnClickMoreListener) {
                mOnClickMoreListener.onMoreClick();
            } else {
                isListenEvent = false;
            }
        } else {
            // Any other id, such as the coupon layout's, is always forwarded.
            isListenEvent = false;
        }
         
        // 未被处理的点击交给全局点击监听
        if(!isListenEvent){
            View.OnClickListener clickListener = ActionHolder.Singleton.getInstance().clickListener;
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }
    }
    
    public void setClickBack(boolean clickBack){
        this.clickBack = clickBack;
    }

    public void setOnClickBackIconListener(OnClickBackIconListener onclickBackIconListener){
        this.mOnClickBackIconListener = onclickBackIconListener;
    }
    
    public void setOnClickUpdateListener(OnClickUpdateListener onClickUpdateListener){
        this.mOnClickUpdateListener = onClickUpdateListener;
    }

    public void setOnClickCloseListener(OnClickCloseListener onclickCloseListener){
        this.mOnClickCloseListener = onclickCloseListener;
    }
    
    public void setOnClickCancelListener(OnClickCancelListener mOnClickCancelLinstener){
        this.mOnClickCancelListener = mOnClickCancelLinstener;
    }
    
    public void setOnClickSearchListener(OnClickSearchListener onClickSearchListener){
        this.mOnClickSearchListener = onClickSearchListener;
    }

    public void setOnClickMoreListener(OnClickMoreListener onClickMoreListener){
        this.mOnClickMoreListener = onClickMoreListener;
    }

    public interface OnClickBackIconListener{
    	void onBackClick();
    }

    public interface OnClickCloseListener{
    	void onCloseClick();
    }

    public interface OnClickCancelListener{
    }
    
    public interface OnClickSearchListener{
    }
    
    public interface OnClickMoreListener{
        void onMoreClick();
    }

    public interface OnClickUpdateListener{
    	void onUpdateClick();
    }

    public interface OnClickAccountListener{
    }
}
