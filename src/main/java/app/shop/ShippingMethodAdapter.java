/*
 * Adapter for a list of shipment modes, where each row shows the mode name, a radio icon, and the
 * delivery charge or a free-shipping label. Row views are recycled through a ViewHolder kept in
 * the view's tag. All rows share one click listener on their radio icon, which learns the tapped
 * mode from that icon's tag. The package-visible flags freeShipping and shippingChargeWaived are
 * read whenever a row is bound, so they must be set before the list draws.
 */
package app.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vmalldata.utils.CoinUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.order.entities.ShipmentModeInfo;
import com.ixlavik.framework.utils.BaseUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * <p>description：Express</p>
 *
 */
public final class ShippingMethodAdapter extends BaseAdapter {
    private final List<ShipmentModeInfo> shipmentModes;
    private View.OnClickListener clickListener;
    boolean shippingChargeWaived;
    boolean freeShipping;
    private final Context context;

    public ShippingMethodAdapter(Context context, List<ShipmentModeInfo> shipmentModeInfos, View.OnClickListener clickListener) {
        this.context = context;
        this.shipmentModes = shipmentModeInfos;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        // Reports 0 whenever BaseUtils.isListEmpty treats the list as empty.
        if (!BaseUtils.isListEmpty(shipmentModes)) {
            return shipmentModes.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Positions outside the list return null rather than throwing.
        if (!BaseUtils.isListEmpty(shipmentModes) && position >= 0 && position < shipmentModes.size()) {
            return shipmentModes.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        // A fresh row is inflated only when no recycled view is offered; a recycled view carries
        // its holder in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.shipping_method_item, null);
            viewHolder.nameText = view.findViewById(R.id.shipping_method_name);
            viewHolder.radioIcon = view.findViewById(R.id.shipping_method_radio_button_IV);
            viewHolder.chargeText = view.findViewById(R.id.shipping_charges_price);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        // Only position 0 gets the filled radio icon, so the first mode is drawn as selected on
        // every bind.
        if (position <= 0) {
            viewHolder.radioIcon
                    .setImageResource(R.drawable.order_redio_filled);
        } else {
            viewHolder.radioIcon
                    .setImageResource(R.drawable.order_radio);
        }
        // The row's mode in the tag lets the shared click listener tell which row was tapped.
        viewHolder.radioIcon.setTag(shipmentModes.get(position));
        viewHolder.radioIcon.setOnClickListener(clickListener);
        viewHolder.nameText.setText(shipmentModes.get(position).getDeliveryName());
        // Holds the sign of the charge. A null charge leaves it 0, so that mode is labelled free.
        int priceZore = 0;
        if (shipmentModes.get(position).getDeliveryCharge() != null) {
            priceZore = shipmentModes.get(position).getDeliveryCharge().compareTo(BigDecimal.ZERO);
        }
        // freeShipping overrides the price unless shippingChargeWaived is also set, in which case
        // the mode's own charge decides.
        if (freeShipping && !shippingChargeWaived) {
            viewHolder.chargeText.setText(com.jallevio.login.R.string.shipping_charges_free);
        } else if (priceZore == 0) {
            viewHolder.chargeText.setText(com.jallevio.login.R.string.shipping_charges_free);
        } else {
            // Reached only with a non-null, non-zero charge, formatted with the same two-decimal
            // pattern.
            viewHolder.chargeText.setText(CoinUtils.getCoin(shipmentModes.get(position).getDeliveryCharge().doubleValue(), "#,##0.00"));
        }
        return view;
    }

    final class ViewHolder {
        TextView nameText;
        ImageView radioIcon;
        TextView chargeText;
    }
}
