/*
 * Product card that inflates its layout in the constructor and fills it from a RecommendCardBean
 * in setData. setData binds the image and name, chooses between a text tag and an image tag, and
 * shows either a placeholder price or the current price with a struck-through old price.
 */
package com.android.vmalldata.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.hw.vmalldata.R;
import com.android.vmalldata.bean.RecommendCardBean;
import com.android.vmalldata.utils.UIUtils;
import com.android.vmalldata.utils.image.ImageUtils;

/**
 * 推荐页面Card
 */
public class RecommendCardView extends LinearLayout{

	protected CustomFontTextView productName;
    protected CustomFontTextView productTag;
	protected CustomFontTextView productPrice;
	protected CustomFontTextView productOldPrice;

    protected ImageView productImage;
    protected ImageView productTagPhoto;
    protected Context context;

    public RecommendCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
		initViews(context);
	}
	
    public RecommendCardView(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs ,defStyle);
        initViews(context);
	}

    
	@SuppressLint("ResourceAsColor")
	private void initViews(Context context){
        inflate(context, R.layout.recommend_card, this);
        this.context = context;
        productImage = this.findViewById(R.id.product_image);
		productTagPhoto = this.findViewById(R.id.product_tag_photo);
		productTag = this.findViewById(R.id.product_tag);
        productName = this.findViewById(R.id.recommend_prd_name);
        productPrice = this.findViewById(R.id.recommend_prd_price);
        productOldPrice = this.findViewById(R.id.recommend_prd_price_pd);
	}
	
	/**
	 * A null bean changes nothing, so the card keeps whatever it showed before.
	 */
	public void setData(RecommendCardBean data){
		if (data == null) {
		    return;
		}
        
        ImageUtils.bindImage(productImage, data.getPhotoPath(), true);
        productName.setText(data.getName());

        // Tag code 1 shows HOT, 2 shows NEW and 0 hides the tag; any other code leaves the tag as
        // the previous bind set it.
        switch(data.getTagShow()) {
            case 1 :
                productTag.setVisibility(VISIBLE);
                productTag.setText("HOT");
                break;
            case 2:
                productTag.setVisibility(VISIBLE);
                productTag.setText("NEW");
                break;
            case 0:
				productTag.setVisibility(GONE);
                break;
            default:
                break;
        }

		// A non-empty tag photo is shown in place of the text tag, which is hidden even when the
		// code above showed it.
		if (data.getTagPhotoPath() != null && !"".equals(data.getTagPhotoPath())) {
			productTagPhoto.setVisibility(View.VISIBLE);
			productTag.setVisibility(View.GONE);
			ImageUtils.bindImage(productTagPhoto, data.getTagPhotoPath(), true);
		}else {
			productTagPhoto.setVisibility(View.GONE);
		}
        
		// 价格模式2：暂无价格
		if(2 == data.getPriceMode()) {
			productPrice.setText("No price yet");
			productOldPrice.setVisibility(GONE);
		} else {
		    // Any other price mode shows the price and tries the old price, which
		    // setLineProductPrice may hide.
		    productPrice.setText(data.getPrice());
            productOldPrice.setVisibility(VISIBLE);
            setLineProductPrice(productOldPrice, data.getPrice() ,data.getOprice());
            // The old price is also hidden when UIUtils.priceLengthIsTooLong returns true for the
            // two prices with 7.
            if(UIUtils.priceLengthIsTooLong(data.getPrice(),data.getOprice(),7))
                productOldPrice.setVisibility(GONE);
        }
    }
	
	/**
	 * The old price is hidden when it is empty or equal to the price by compareTo, e.g. "99" and
	 * "99"; for "99" and "129" it shows "129" struck through. setFlags replaces every paint flag,
	 * so anti-aliasing is set again right after it.
	 */
	private void setLineProductPrice(CustomFontTextView textView, String price , String oldPrice){
	    boolean isSamePrice = false;
	    if(!TextUtils.isEmpty(oldPrice)) {
            if (null != price && 0 == price.compareTo(oldPrice)) {
                isSamePrice = true;
            }
        }
	    if (TextUtils.isEmpty(oldPrice) || isSamePrice) {
	        textView.setVisibility(GONE);
	    } else {
	        textView.setVisibility(VISIBLE);
	        textView.setText(oldPrice);
	        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
	        textView.getPaint().setAntiAlias(true);
	    }
	}

}
