package com.dorbebex.global.order.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbebex.global.R;
import com.ixlavik.framework.entities.OrderAddressInfo;

/**
 * One address card of the checkout page (shipping or billing, AddressSectionView): its label, the
 * address itself, the arrow that makes it selectable, the "same as shipping" line and the
 * add/choose-address row shown while no address is set.
 */
public class OrderAddressLayout extends LinearLayout {
    public TextView addressTypeTextView;
    public LinearLayout addressContentLayout;
    public TextView nameTextView;
    public TextView phoneTextView;
    public TextView addressTextView;
    public TextView emailTextView;
    public ImageView arrowView;
    /** The part that makes the card a choice: its arrow (hidden on read-only pages). */
    public View view;
    public View sameAddressView;
    public LinearLayout addAddressLayout;
    public ImageView addAddressIcon;
    public TextView chooseTypeTextView;

    public OrderAddressLayout(Context context) {
        this(context, null);
    }

    public OrderAddressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.order_address_layout_view, this, true);
        addressTypeTextView = findViewById(R.id.address_type_tv);
        addressContentLayout = findViewById(R.id.address_content_layout);
        nameTextView = findViewById(R.id.address_name_tv);
        phoneTextView = findViewById(R.id.address_phone_tv);
        addressTextView = findViewById(R.id.address_detail_tv);
        emailTextView = findViewById(R.id.address_email_tv);
        arrowView = findViewById(R.id.address_arrow_iv);
        view = arrowView;
        sameAddressView = findViewById(R.id.same_address_tv);
        addAddressLayout = findViewById(R.id.add_address_layout);
        addAddressIcon = findViewById(R.id.add_address_iv);
        chooseTypeTextView = findViewById(R.id.choose_address_type_tv);
    }

    public void setAddressTypeText(String text) {
        addressTypeTextView.setText(text);
    }

    public void setAddressChooseTypeText(String text) {
        chooseTypeTextView.setText(text);
    }

    /**
     * Shows the address: consignee, mobile, and the address lines from street to zip code. The
     * tag names the card (ORDER_CONFIRM_SHIPPING_ADDRESS / ORDER_CONFIRM_BILLING_ADDRESS); with
     * showEmail the address's email is shown too (guest addresses carry it).
     */
    public void setDataAndShow(OrderAddressInfo address, String tag, boolean showEmail) {
        setTag(tag);
        if (address == null) {
            return;
        }
        nameTextView.setText(address.getConsignee());
        phoneTextView.setText(address.getMobile());
        StringBuilder lines = new StringBuilder();
        for (String part : new String[] {address.getAddress(), address.getBuilding(), address.getStreet(),
                address.getDistrict(), address.getCityName(), address.getProvinceName(), address.getZipCode()}) {
            if (!TextUtils.isEmpty(part)) {
                if (lines.length() > 0) {
                    lines.append(", ");
                }
                lines.append(part);
            }
        }
        addressTextView.setText(lines.toString());
        emailTextView.setText(address.getEmail());
        emailTextView.setVisibility(showEmail && !TextUtils.isEmpty(address.getEmail()) ? VISIBLE : GONE);
    }

    /**
     * Guest cards: the whole address, email included, is what the guest edits, so the email line
     * shows whenever it has one.
     */
    public void applyFullCompareMode() {
        emailTextView.setVisibility(TextUtils.isEmpty(emailTextView.getText()) ? GONE : VISIBLE);
    }
}
