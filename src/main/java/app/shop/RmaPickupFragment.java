/*
 * Drives the third step of a return or replace request: it shows the pickup address and submits
 * the request. initViews must run first, because it wires the step title, inflates the address and
 * submit stubs, and finds every view the other methods use. onExit and onEnter set the step title
 * status, and onExit also reveals the pickup and submit areas. bindAddress or updateAddressType
 * stores the address and fills the address views. The submit click tags the inherited request
 * object with a delivery address type, attaches the stored address and asks the callback to
 * submit.
 */
package app.shop;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixlavik.framework.utils.CommonUtils;
import com.dorbebex.global.rma.entities.CreateRmaOrderReq;
import com.dorbebex.global.rma.view.RmaReqStepTitle;
import com.ixlavik.framework.constants.AddressConstants;
import com.ixlavik.framework.entities.OrderAddressInfo;
import com.jallevio.login.R;

public final class RmaPickupFragment extends RmaBasePresenter implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * The address shown in the views and sent on submit. Only bindAddress sets it, so submit needs
     * bindAddress to have run first.
     */
    private OrderAddressInfo addressInfo;
    private Button submitButton;
    private TextView agreeText;
    private RelativeLayout submitLayout;
    private LinearLayout pickupLayout;
    private CheckBox agreeCheckBox;
    private RmaReqStepTitle stepTitle;
    /**
     * The address passed to updateAddressType; on submit it is compared with addressInfo field by
     * field.
     */
    private OrderAddressInfo editedAddress;

    /**
     * Set by onExit; onEnter changes the title status only after this is true.
     */
    private boolean pickupShown = false;
    /**
     * Title string resource chosen once in initViews and reused by onExit and onEnter.
     */
    private int shippingTitleRes;

    RmaPickupFragment(Activity activity, RmaOrderContext context, CreateRmaOrderReq option, String workFlowNode, ScrollView scrollView) {
        super(activity, context, option, workFlowNode, scrollView);
    }


    protected final void initViews() {
        // When rmaNo is "2" the replace-pickup title is used; any other value, including null,
        // gives the return title.
        shippingTitleRes = "2".equals(rmaNo) ? R.string.rma_order_replace_pickup_shipping
                : R.string.rma_order_return_pickup_shipping;
        stepTitle = activity.findViewById(com.dorbebex.global.R.id.rma_req_pickup_step);
        stepTitle.setOnClickListener(this);

        stepTitle.stepText.setText("3");
        stepTitle.titleText.setText(activity.getString(shippingTitleRes));
        stepTitle.subtitleText.setText(activity.getString(R.string.rma_order_pickup_shipping_subtitle));
        // This is the initial status; onExit later sets 1 and onEnter sets 3.
        stepTitle.setStatus(2);
        pickupLayout = activity.findViewById(com.dorbebex.global.R.id.rma_req_pickup_ll);

        ViewStub deliveryAddressVs = activity.findViewById(com.dorbebex.global.R.id.replace_shipping_vs);
        // Once a stub is inflated it leaves the view hierarchy, so a later lookup returns null and
        // the check skips it.
        if (deliveryAddressVs != null) {
            deliveryAddressVs.inflate();
        }

        ViewStub returnRequestSubmitVs = activity.findViewById(com.dorbebex.global.R.id.replace_return_submit_vs);
        if (returnRequestSubmitVs != null) {
            returnRequestSubmitVs.inflate();
        }

        submitLayout = activity.findViewById(com.dorbebex.global.R.id.rma_order_submit_ll);
        submitLayout.setOnClickListener(this);
        agreeCheckBox = activity.findViewById(com.dorbebex.global.R.id.rma_order_submit_cb);
        agreeCheckBox.setOnCheckedChangeListener(this);
        agreeText = activity.findViewById(com.dorbebex.global.R.id.rma_order_agree_tv);
        agreeText.setOnClickListener(this);

        submitButton = activity.findViewById(com.dorbebex.global.R.id.rma_order_submit_btn);
        submitButton.setOnClickListener(this);

    }

    @Override
    protected final void onExit() {
        // Records that the section has been shown, then reveals the pickup address, the agreement
        // row and the submit button.
        pickupShown = true;
        stepTitle.stepText.setText("3");
        stepTitle.titleText.setText(activity.getString(shippingTitleRes));
        stepTitle.subtitleText.setText(activity.getString(R.string.rma_order_pickup_shipping_subtitle));
        stepTitle.setStatus(1);
        stepTitle.setBackgroundColor(activity.getResources().getColor(R.color.rma_request_pick_up_title_bg));

        pickupLayout.setVisibility(View.VISIBLE);
        submitLayout.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected final void onEnter() {
        // Before onExit has run, entering leaves the title at its initial status.
        if (pickupShown) {
            stepTitle.stepText.setText("3");
            stepTitle.titleText.setText(activity.getString(shippingTitleRes));
            stepTitle.subtitleText.setText(activity.getString(R.string.rma_order_pickup_shipping_subtitle));
            stepTitle.setStatus(3);
        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Submit stays enabled exactly while the agreement box is checked.
        submitButton.setEnabled(isChecked);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case com.dorbebex.global.R.id.rma_req_step_edit_iv:
                // The step-edit icon hands control to the callback to show the reason and product
                // step.
                callback.showReasonAndProduct();
                break;
            case com.dorbebex.global.R.id.shipping_addr_edit:
                edit(v);
                break;
            case com.dorbebex.global.R.id.rma_order_submit_ll:
            case com.dorbebex.global.R.id.rma_order_agree_tv:
                // Tapping the row or the agreement text always flips the box, which fires
                // onCheckedChanged and updates the submit button.
                agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
                break;
            case com.dorbebex.global.R.id.rma_order_submit_btn:
                // type 2 when the bound address differs from the one first given, else type 1
                if (editedAddress != null && addressInfo != null &&
                        (!TextUtils.equals(editedAddress.getEmail(), addressInfo.getEmail()) ||
                                !TextUtils.equals(editedAddress.getMobile(), addressInfo.getMobile()) ||
                                !TextUtils.equals(editedAddress.getAddress(), addressInfo.getAddress()) ||
                                !TextUtils.equals(editedAddress.getPinCode(), addressInfo.getPinCode()) ||
                                !TextUtils.equals(editedAddress.getConsignee(), addressInfo.getConsignee()) ||
                                !TextUtils.equals(editedAddress.getBuilding(), addressInfo.getBuilding()) ||
                                !TextUtils.equals(editedAddress.getProvinceName(), addressInfo.getProvinceName()) ||
                                !TextUtils.equals(editedAddress.getProvince(), addressInfo.getProvince()) ||
                                !TextUtils.equals(editedAddress.getCityName(), addressInfo.getCityName()) ||
                                !TextUtils.equals(editedAddress.getCity(), addressInfo.getCity()))) {
                    // The ten compared fields use TextUtils.equals, which treats two nulls as
                    // equal. Any single difference selects type 2.
                    rmaOrder.setDeliveryAddrType(2);
                } else {
                    rmaOrder.setDeliveryAddrType(1);
                }
                // Copies the mobile number into the phone field before the address is attached to
                // the request.
                addressInfo.setPhone(addressInfo.getMobile());
                rmaOrder.setOrderAddressInfo(addressInfo);
                callback.submitRequest();
                break;
            default:
        }
    }

    /**
     * Records the address as edited and displays it through bindAddress, which also stores it in
     * addressInfo. Type 1 selects the return agreement wording; any other type selects the replace
     * wording.
     */
    public final void updateAddressType(int type, OrderAddressInfo addressInfo) {
        this.editedAddress = addressInfo;
        bindAddress(addressInfo);
        agreeText.setText(type == 1 ? activity.getText(com.dorbebex.global.R.string.rma_request_return_agree)
                : activity.getText(com.dorbebex.global.R.string.rma_request_replace_agree));
    }

    /**
     * Fills the shipping views from the address. The building is appended after ", " only when it
     * is non-empty; for example, "12 Main St" with building "B2" shows "12 Main St, B2". Alias
     * province and city names are used when they are non-empty.
     */
    protected final void bindAddress(OrderAddressInfo addressInfo) {
        this.addressInfo = addressInfo;
        TextView nameTextView = activity.findViewById(com.dorbebex.global.R.id.shipping_addr_name_tv);
        TextView detailTextView = activity.findViewById(com.dorbebex.global.R.id.shipping_addr_detail_tv);
        TextView cityZipcode = activity.findViewById(com.dorbebex.global.R.id.shipping_addr_city_zipcode);
        TextView phoneNoTextView = activity.findViewById(com.dorbebex.global.R.id.shipping_addr_phoneno_tv);
        ImageView editButton = activity.findViewById(com.dorbebex.global.R.id.shipping_addr_edit);
        nameTextView.setText(addressInfo.getConsignee());
        StringBuilder sb = new StringBuilder();
        String addr = addressInfo.getAddress();
        String build = addressInfo.getBuilding();
        sb.append(addr);
        if (build != null && !build.isEmpty()) {
            sb.append(", ");
            sb.append(build);
        }
        detailTextView.setText(sb.toString());
        String province =
            TextUtils.isEmpty(addressInfo.getAliasProvinceName()) ? addressInfo.getProvinceName() : addressInfo.getAliasProvinceName();
        String city =
            TextUtils.isEmpty(addressInfo.getAliasCityName()) ? addressInfo.getCityName() : addressInfo.getAliasCityName();
        String zipcode = addressInfo.getPinCode();
        // The line reads city, province and pin code, separated by commas.
        cityZipcode.setText(city + ", " + province + ", " + zipcode);
        phoneNoTextView.setText(activity.getString(R.string.order_detail_address_phone, addressInfo.getMobile()));
        // For country "IN" the edit icon is hidden, so the address cannot be edited there;
        // elsewhere a tap reaches edit() through onClick.
        if (TextUtils.equals(CommonUtils.getCountry(), "IN")) {
            editButton.setVisibility(View.GONE);
        } else {
            editButton.setVisibility(View.VISIBLE);
            editButton.setOnClickListener(this);
        }
    }

    /**
     * Opens the address editor with the current address in EDIT_NO_SAVE mode and request code 2.
     */
    private void edit(View v) {
        int id = v.getId();
        // Repeats the ID check already made in onClick, so only the edit icon starts the editor.
        if (id == com.dorbebex.global.R.id.shipping_addr_edit) {
            Intent selectAddressIntent = new Intent();
            selectAddressIntent.putExtra("shoppingConfigEntity", addressInfo);
            selectAddressIntent.putExtra("mode", AddressConstants.MODE.EDIT_NO_SAVE);
            // Runs before the service locator lookup on the next line.
            RouterBootstrap.Loader.ensureLoaded();
            AppServiceLocator.ServiceHolder.getInstance().getAddressService().startAddressEdit(activity, selectAddressIntent, 2);
        }
    }
}
