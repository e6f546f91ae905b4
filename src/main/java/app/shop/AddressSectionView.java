/*
 * Fills a checkout block of two address cards, shipping and billing, from the addresses it is
 * given, and turns taps on those cards into AddressListener calls. inflateAndBind inflates the
 * block's ViewStub when one is still present and then runs bindAddresses. bindAddresses looks up
 * the card views, stores both addresses and chooses between an empty prompt and filled cards.
 * Billing gets its own card only when it differs from shipping, judged by id or, in
 * showFullCompare mode, field by field. onClick and onAddressTypeChanged read the views and
 * addresses kept by the last bind, so a bind must come first, and clicks do nothing until listener
 * is set.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.vmalldata.constant.OrderConstants;
import com.dorbebex.global.R;
import com.dorbebex.global.order.view.OrderAddressLayout;
import com.ixlavik.framework.constants.AddressConstants;
import com.ixlavik.framework.entities.OrderAddressInfo;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.List;

public final class AddressSectionView implements View.OnClickListener {
    private ImageView addressLine;
    public LinearLayout addNewLayout;
    public OrderAddressLayout billingLayout;
    private Context context;
    public ImageView lineImage;
    /**
     * Receiver of every click action; while it is null, onClick returns at once.
     */
    AddressListener listener;
    private PriceHelper layoutHelper;
    public OrderAddressLayout shippingLayout;
    /**
     * Set only through the two-argument constructor. It switches the billing check to a field
     * comparison, hides the add-new layout and makes card taps request address edits instead of a
     * selection.
     */
    private boolean showFullCompare;
    /**
     * True after a bind that had at least one address, false after a bind with neither.
     */
    boolean addressBound;
    private OrderAddressInfo shippingAddress;
    private OrderAddressInfo billingAddress;

    public AddressSectionView(Context context) {
        this.showFullCompare = false;
        this.addressBound = false;
        this.context = context;
        this.layoutHelper = new PriceHelper(context);
    }

    public AddressSectionView(Context context, boolean showFullCompare) {
        this.showFullCompare = false;
        this.addressBound = false;
        this.context = context;
        this.showFullCompare = showFullCompare;
        this.layoutHelper = new PriceHelper(context);
    }

    /**
     * A repeated call that finds no stub skips inflation and binds the views already in rootView
     * again.
     */
    public final void inflateAndBind(View rootView, OrderAddressInfo shippingAddress, OrderAddressInfo billingAddress, List<OrderAddressInfo> allAddresses) {
        ViewStub viewStub = rootView.findViewById(R.id.order_confirm_address_view_stub);
        if (viewStub != null) {
            viewStub.setLayoutResource(R.layout.layout_order_address);
            viewStub.inflate();
        }
        this.bindAddresses(rootView, shippingAddress, billingAddress, allAddresses);
    }

    public final void bindAddresses(View rootView, OrderAddressInfo shippingAddress, OrderAddressInfo billingAddress, List<OrderAddressInfo> allAddresses) {
        // Starts true, so a path that never sets it shows the same-as-shipping view instead of a
        // billing card; one such path is a shipping address with no billing outside
        // showFullCompare.
        boolean addressesSame = true;
        this.shippingAddress = shippingAddress;
        this.billingAddress = billingAddress;

        // 初始化视图
        this.addressLine = rootView.findViewById(R.id.address_line);
        this.shippingLayout = rootView.findViewById(R.id.order_confirm_shipping_address_layout);
        this.billingLayout = rootView.findViewById(R.id.order_confirm_billing_address_layout);
        this.addNewLayout = rootView.findViewById(R.id.add_new_address_layout);
        this.lineImage = rootView.findViewById(R.id.line_iv);

        // 设置点击监听器
        this.shippingLayout.setOnClickListener(this);
        this.billingLayout.setOnClickListener(this);
        this.addNewLayout.setOnClickListener(this);

        // Only the shipping card ever shows the add prompt; the billing card's prompt stays hidden
        // in every case.
        this.billingLayout.addAddressLayout.setVisibility(View.GONE);

        if (shippingAddress == null && billingAddress == null) {
            // 地址为空时，显示添加新地址的特殊布局
            this.addressBound = false;
            // With no address at all, both arrows are hidden, which also makes onClick ignore taps
            // on the card bodies, and only the shipping card's add prompt remains.
            this.shippingLayout.setAddressTypeText(context.getResources().getString(com.jallevio.login.R.string.shipping_address));
            shippingLayout.arrowView.setVisibility(View.GONE);
            billingLayout.arrowView.setVisibility(View.GONE);
            shippingLayout.addressContentLayout.setVisibility(View.GONE);
            shippingLayout.addAddressLayout.setVisibility(View.VISIBLE);
            shippingLayout.addAddressLayout.setOnClickListener(this);
            billingLayout.addressContentLayout.setVisibility(View.GONE);
            billingLayout.sameAddressView.setVisibility(View.VISIBLE);
            addNewLayout.setVisibility(View.GONE);
            addressLine.setVisibility(View.GONE);
            // The prompt text chosen here decides the later click action. onClick compares it with
            // the choose-shipping string, so a non-empty saved list leads to address selection,
            // and an empty or null list leads to onAddAddress.
            if (!BaseUtils.isListEmpty(allAddresses) && allAddresses.size() > 0) {
                shippingLayout.setAddressChooseTypeText(context.getResources().getString(R.string.choose_shippinggaddress));
                shippingLayout.addAddressIcon.setImageResource(R.drawable.order_check_choose_address);
            } else {
                shippingLayout.setAddressChooseTypeText(context.getResources().getString(R.string.order_add_new_address));
                shippingLayout.addAddressIcon.setImageResource(R.drawable.order_check_add_pulsh);
            }
        } else {
            // 有地址信息时，处理显示逻辑
            this.addressBound = true;
            shippingLayout.addressContentLayout.setVisibility(View.VISIBLE);
            shippingLayout.addAddressLayout.setVisibility(View.GONE);
            shippingLayout.arrowView.setVisibility(View.VISIBLE);
            billingLayout.arrowView.setVisibility(View.VISIBLE);
            addressLine.setVisibility(View.VISIBLE);
            if (shippingAddress != null) {
                shippingLayout.setDataAndShow(shippingAddress, "ORDER_CONFIRM_SHIPPING_ADDRESS", showFullCompare);
            } else {
                // 如果配送地址为空，显示添加新地址的特殊布局
                shippingLayout.setAddressTypeText(context.getResources().getString(com.jallevio.login.R.string.shipping_address));
                // Billing exists but shipping does not. The shipping card falls back to the choose
                // prompt without checking any saved list, and its arrow is hidden again so taps on
                // the card body are ignored.
                shippingLayout.arrowView.setVisibility(View.GONE);
                shippingLayout.addressContentLayout.setVisibility(View.GONE);
                shippingLayout.addAddressLayout.setVisibility(View.VISIBLE);
                shippingLayout.addAddressLayout.setOnClickListener(this);
                addNewLayout.setVisibility(View.GONE);
                addressLine.setVisibility(View.GONE);
                shippingLayout.setAddressChooseTypeText(context.getResources().getString(R.string.choose_shippinggaddress));
                shippingLayout.addAddressIcon.setImageResource(R.drawable.order_check_choose_address);
            }
            // OrderAddressComparator treats a null side as equal, so in showFullCompare mode a
            // missing address never forces a separate billing card.
            if (showFullCompare) {
                addressesSame = OrderAddressComparator.isSameAddress(shippingAddress, billingAddress);
            } else if (shippingAddress != null && billingAddress != null) {
                // Ids are compared through toString, so ids 12 and 12 match; a missing id on
                // either side counts as different.
                if (shippingAddress.getId() == null || billingAddress.getId() == null) {
                    addressesSame = false;
                } else {
                    addressesSame = TextUtils.equals(shippingAddress.getId().toString(), billingAddress.getId().toString());
                }
            } else if (billingAddress != null && shippingAddress == null) {
                // Billing without shipping always gets its own card.
                addressesSame = false;
            }
            // Example: shipping id 5 and billing id 7 give false, so the billing content is filled
            // and shown and the same-address view is hidden.
            billingLayout.addressContentLayout.setVisibility(!addressesSame ? View.VISIBLE : View.GONE);
            billingLayout.sameAddressView.setVisibility(!addressesSame ? View.GONE : View.VISIBLE);
            if (!addressesSame) {
                billingLayout.setDataAndShow(billingAddress, "ORDER_CONFIRM_BILLING_ADDRESS", showFullCompare);
            }
        }
        // Runs after both branches, so the billing title is set whatever the addresses.
        billingLayout.setAddressTypeText(context.getResources().getString(com.jallevio.login.R.string.billing_address));
        // Applied last, so it overrides the add-new layout visibility set in the branches above.
        if (showFullCompare) {
            addNewLayout.setVisibility(View.GONE);
            shippingLayout.applyFullCompareMode();
            billingLayout.applyFullCompareMode();
        }
    }


    public final void onClick(View v) {
        if (this.listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.add_address_layout:
                // The text set in bindAddresses picks the action: the choose-shipping text opens
                // shipping selection, and any other text asks to add a new address.
                if (this.shippingLayout.chooseTypeTextView.getText().toString().equals(this.context.getResources().getString(R.string.choose_shippinggaddress))) {
                    onAddressTypeChanged(AddressConstants.ADDRESS_TYPE.SHIPPING);
                    break;
                }
                this.listener.onAddAddress();
                break;
            case R.id.order_confirm_shipping_address_layout:
                // The arrow is visible only while the card shows a bound address, so taps on an
                // empty card are ignored.
                if (!(this.shippingLayout.arrowView.getVisibility() == View.VISIBLE)) {
                    return;
                }
                onAddressTypeChanged(AddressConstants.ADDRESS_TYPE.SHIPPING);
                return;
            case R.id.order_confirm_billing_address_layout:
                // Same arrow rule for the billing card.
                if (!(this.billingLayout.arrowView.getVisibility() == View.VISIBLE)) {
                    return;
                }
                onAddressTypeChanged(AddressConstants.ADDRESS_TYPE.BILLING);
                return;
            case R.id.add_new_address_layout:
                // A tap on the add-new layout asks for both addresses at once.
                this.listener.onAddShippingAndBillingAddress();
                return;
        }
    }

    /**
     * A guest (showFullCompare) edits the card's own address, under the guest edit request code
     * for shipping or billing. A member picks from the address list, under the shipping or billing
     * request code, with the card's current address id.
     */
    private void onAddressTypeChanged(AddressConstants.ADDRESS_TYPE addressType) {
        boolean shipping = addressType == AddressConstants.ADDRESS_TYPE.SHIPPING;
        // May be null when the card was bound without that address.
        OrderAddressInfo address = shipping ? shippingAddress : billingAddress;
        if (showFullCompare) {
            listener.onEditGuestAddress(shipping ? OrderConstants.EDIT_GUEST_DELIVERY_ADDRESS_REQUEST_CODE : OrderConstants.EDIT_GUEST_BILLING_ADDRESS_REQUEST_CODE, address);
        } else {
            // With no address or no id, an empty id is passed instead of null.
            String selectedId = address == null || address.getId() == null ? "" : address.getId().toString();
            listener.onSelectAddress(shipping ? OrderConstants.SHIPPINGREQDUESTCODE : OrderConstants.BILLINGREQUESTCODE, addressType, selectedId);
        }
    }

    /**
     * The checkout page's side of the address cards: each click opens the address page that
     * matches it, and the request code comes back in onActivityResult.
     */
    public interface AddressListener {
        void onEditGuestAddress(int requestCode, OrderAddressInfo addressInfo);

        void onSelectAddress(int requestCode, AddressConstants.ADDRESS_TYPE addressType, String selectedId);

        /**
         * Called for taps on the add-new layout.
         */
        void onAddShippingAndBillingAddress();

        /**
         * Called from the add prompt when it does not show the choose-shipping text.
         */
        void onAddAddress();
    }
}
