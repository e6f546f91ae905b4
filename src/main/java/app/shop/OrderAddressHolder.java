/*
 * Fills the order detail's address views. bindAddress looks up the views under root and writes the
 * shipping name, contact and address lines from the delivery address. It then shows or hides the
 * billing block. Two helpers build the text: name prefers the consignee, and join concatenates the
 * non-empty parts with two spaces.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorbebex.global.R;
import com.dorbebex.global.order.entities.OrderBillingAddress;
import com.dorbebex.global.order.entities.OrderDeliveryAddress;

/**
 * The order detail's address block (layout_order_detail_address): the shipping address, and the
 * billing address when the order has one.
 */
final class OrderAddressHolder {
    private final Context context;
    View addressLayout;

    OrderAddressHolder(Context context) {
        this.context = context;
    }

    /**
     * Must run before addressLayout is read, because that field is only assigned here. A null
     * delivery leaves the shipping texts as they were.
     */
    final void bindAddress(View root, OrderDeliveryAddress delivery, OrderBillingAddress billing) {
        addressLayout = root.findViewById(R.id.order_detail_address_layout);
        TextView shippingName = root.findViewById(R.id.order_detail_shipping_name);
        TextView shippingContact = root.findViewById(R.id.order_detail_shipping_contact);
        TextView shippingAddress = root.findViewById(R.id.order_detail_shipping_address);
        View billingLayout = root.findViewById(R.id.order_detail_billing_layout);
        TextView billingName = root.findViewById(R.id.order_detail_billing_name);
        TextView billingContact = root.findViewById(R.id.order_detail_billing_contact);
        if (delivery != null) {
            shippingName.setText(name(delivery.getConsignee(), delivery.getFirstName(), delivery.getLastName()));
            // Uses the mobile number when present, otherwise the phone. For example, mobile empty,
            // phone "123" and email "a@b" give "123  a@b".
            shippingContact.setText(join(TextUtils.isEmpty(delivery.getMobile()) ? delivery.getPhone() : delivery.getMobile(),
                delivery.getEmail()));
            // the address lines from street to zip code, as the checkout's address card writes them
            StringBuilder lines = new StringBuilder();
            for (String part : new String[] {delivery.getAddress(), delivery.getStreet(), delivery.getDistrict(),
                    delivery.getCityName(), delivery.getProvinceName(), delivery.getZipCode()}) {
                // Skips null or empty parts, so no doubled comma appears. Address "X", city "Y"
                // and zip "Z" give "X, Y, Z".
                if (!TextUtils.isEmpty(part)) {
                    lines.append(lines.length() == 0 ? "" : ", ").append(part);
                }
            }
            shippingAddress.setText(lines);
        }
        if (billing == null) {
            // Hides the block, so a billing address from an earlier bind of this view does not
            // stay visible.
            billingLayout.setVisibility(View.GONE);
            return;
        }
        billingLayout.setVisibility(View.VISIBLE);
        billingName.setText(name(billing.getConsignee(), billing.getFirstName(), billing.getLastName()));
        billingContact.setText(join(billing.getPhone(), billing.getEmail(), billing.getZipCode()));
    }

    private static String name(String consignee, String firstName, String lastName) {
        // For example, consignee empty, firstName "Ann" and lastName "Lee" give "Ann  Lee".
        return TextUtils.isEmpty(consignee) ? join(firstName, lastName) : consignee;
    }

    private static String join(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                // Adds the two-space separator only between non-empty parts. For example,
                // join("a", null, "b") gives "a  b", and all-empty parts give "".
                text.append(text.length() == 0 ? "" : "  ").append(part);
            }
        }
        return text.toString();
    }
}
