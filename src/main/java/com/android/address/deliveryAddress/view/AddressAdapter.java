/*
 * Backs a list of saved addresses and fills each row with name, street, city/province/zip, phone
 * and email. A caller of ORDER gets the order row layout; any other caller gets the manage layout.
 * When an address type is set, a row shows only a default marker; otherwise it shows make-default
 * labels. Each click goes through AddressClickListener, which drops fast repeat clicks, checks
 * connectivity, updates the bound OrderAddressInfo in place and then calls the public listener.
 * selectedPosition is shared state: SELECT clicks write it and getView reads it to mark the radio
 * button.
 */
package com.android.address.deliveryAddress.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.hw.address.R;
import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.ToastUtils;
import com.android.vmalldata.utils.UIUtils;
import com.ixlavik.framework.constants.AddressConstants;
import com.ixlavik.framework.entities.OrderAddressInfo;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.shop.ActionHolder;

public final class AddressAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, load strings and colors, check connectivity and build the delete
     * dialog.
     */
    final Context context;
    /**
     * Held by reference, not copied, so changes the owner makes show on the next redraw; getCount
     * assumes it is non-null.
     */
    public List<OrderAddressInfo> addressList;
    /**
     * Non-null shows only the default marker for this type; null shows make-default labels for
     * both shipping and billing.
     */
    AddressConstants.ADDRESS_TYPE addressType;
    /**
     * May be null; clicks then only change local state, and SELECT still records the row.
     */
    public AddressActionCallback listener;
    /**
     * ORDER picks the order row layout and the shorter default wording; null or any other value
     * uses the manage layout and wording.
     */
    private AddressConstants.FROM from;

    /**
     * Only whether it is null is read: when non-null, getView marks the radio button of
     * selectedPosition.
     */
    private final String checkKey;
    /**
     * Starts at 0, so the first row is marked until a SELECT click moves it.
     */
    public int selectedPosition = 0;
    private Map<String, String> requestParams = new HashMap<String, String>();

    /**
     * Tells an AddressClickListener which control it serves; onClick switches on it.
     */
    public enum Type {
        SHIPPING, BILLING,DELETE,EDIT,SELECT
    }

    public AddressAdapter(Context context, List<OrderAddressInfo> addressList,
                          AddressConstants.FROM from, AddressConstants.ADDRESS_TYPE type, String checkKey) {
        this.context = context;
        this.addressList = addressList;
        this.from = from;
        this.addressType = type;
        this.checkKey = checkKey;
    }

    @Override
    public final int getCount() {
        return addressList.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns null when BaseUtils.checkListPositionExistence rejects the position, so callers
        // of getItem must handle null.
        if (BaseUtils.checkListPositionExistence(addressList, position)) {
            return addressList.get(position);
        }

        return null;
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so rows are told apart by position only.
        return 0;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder u;
        // A fresh row inflates its layout and looks up its views once; a recycled row reuses the
        // holder kept in its tag.
        if (convertView == null) {
            u = new ViewHolder();
            LayoutInflater mInflater = LayoutInflater.from(context);
            int id = R.layout.activity_address_manage_list_item;
            // A null from keeps the manage layout; only ORDER switches to the order layout.
            if (null != from) {
                switch (from) {
                    case ORDER:
                        id = R.layout.activity_address_order_list_item;
                        break;
                    default:
                        id = R.layout.activity_address_manage_list_item;
                        break;
                }
            }
            convertView = mInflater.inflate(id, null);
            u.defaultName = convertView.findViewById(R.id.default_name);
            u.fullName = convertView.findViewById(R.id.full_name);
            u.address = convertView.findViewById(R.id.address);
            u.state = convertView.findViewById(R.id.state);
            u.phone = convertView.findViewById(R.id.phone);
            u.email = convertView.findViewById(R.id.email);
            u.defaultShipping = convertView.findViewById(R.id.default_shipping);
            u.defaultBilling = convertView.findViewById(R.id.default_billing);
            u.addressDelete = convertView.findViewById(R.id.address_delete);
            u.addressEdit = convertView.findViewById(R.id.address_edit);

            // These three views may be missing from the inflated layout, in which case
            // findViewById returns null; later code checks radioButton before using them.
            u.radioButton = convertView.findViewById(R.id.order_address_radio_button);
            u.itemLayout = convertView.findViewById(R.id.order_address_rl_all);
            u.checkBox = convertView.findViewById(R.id.rl_check_box);
            convertView.setTag(u);
        } else {
            u = (ViewHolder) convertView.getTag();
        }

        final OrderAddressInfo addressInfo = addressList.get(position);
        // Rewritten on every bind, so a recycled holder points at its current row when the SELECT
        // listener reads it.
        u.position = position;

        // Without a checkKey the radio button's selected state is left as it was.
        if(null != u.radioButton && null != checkKey){
            u.radioButton.setSelected(selectedPosition == position);
        }

        final String alias = addressInfo.getConsignee();

        // When CommonUtils.isMaLay() or isIndia() is true, the name is first, space, last if both
        // are non-empty, else the consignee; e.g. "Ana" and "Lee" give "Ana Lee", and an empty
        // last name falls back to the consignee.
        if(CommonUtils.isMaLay() || CommonUtils.isIndia()){
            StringBuilder nameBuild = new StringBuilder();
            String addresFirstName = addressInfo.getFirstName();
            String addresLastName  = addressInfo.getLastName();
            if (!TextUtils.isEmpty(addresFirstName)&&!TextUtils.isEmpty(addresLastName)) {
                nameBuild.append(addresFirstName);
                nameBuild.append(" ");
                nameBuild.append(addresLastName);

            } else {
                nameBuild.append(alias);
            }
            setTextOrHide(u.fullName,nameBuild.toString(),null);
        }else{
            setTextOrHide(u.fullName,alias, null);
        }


        // The street is followed by ", building" only when the building is non-empty; e.g. "5 Main
        // St" and "Block B" give "5 Main St, Block B".
        final StringBuilder addressBuild = new StringBuilder();
        addressBuild.append(addressInfo.getAddress());
        String building = addressInfo.getBuilding();
        if (null != building && !building.isEmpty()) {
            addressBuild.append(", ").append(building);
        }
        setTextOrHide(u.address, addressBuild.toString(), null);
        StringBuilder builder = new StringBuilder();
        // A non-empty alias wins over the plain name, and an empty plain name becomes ""; e.g. an
        // empty alias city with city "Lyon" gives "Lyon".
        String aliasCityName = TextUtils.isEmpty(addressInfo.getAliasCityName())?TextUtils.isEmpty(addressInfo.getCityName())?"":addressInfo.getCityName():addressInfo.getAliasCityName();
        String aliasProvinceName = TextUtils.isEmpty(addressInfo.getAliasProvinceName())?TextUtils.isEmpty(addressInfo.getProvinceName())?"":addressInfo.getProvinceName():addressInfo.getAliasProvinceName();
        builder.append(aliasCityName);
        // The separator goes in only before a non-empty province, so an address with no province
        // shows just the city.
        if(!TextUtils.isEmpty(aliasProvinceName)){
            builder.append(", ");
            builder.append(aliasProvinceName);
        }
        String result = builder.toString();
        StringBuilder stringBuilder = new StringBuilder(result);
        // The zip is added after city and province; e.g. "Lyon", "Rhone" and "69001" give "Lyon,
        // Rhone, 69001".
        String zipCode = addressInfo.getZipCode();
        if(!TextUtils.isEmpty(zipCode)){
            stringBuilder.append(", ");
            stringBuilder.append(zipCode);
        }
        setTextOrHide(u.state, stringBuilder.toString(), null);
        // Phone and email get a localized label in front and are hidden when empty.
        setTextOrHide(u.phone, addressInfo.getMobile(), context.getString(R.string.address_list_phone));
        setTextOrHide(u.email, addressInfo.getEmail(), context.getString(R.string.address_list_email));

        // The same choice is made again after each shipping or billing click, so the row redraws
        // at once.
        if(null != addressType) {
            bindTypeVisibility(u, addressInfo);
        }else{
            bindDefaults(u, addressInfo);
        }

        // Listeners are made anew on each bind so they capture this row's addressInfo, not that of
        // a row whose view was recycled.
        u.defaultShipping.setOnClickListener(new AddressClickListener(addressInfo, u, Type.SHIPPING));
        u.defaultBilling.setOnClickListener(new AddressClickListener(addressInfo, u, Type.BILLING));
        u.addressDelete.setOnClickListener(new AddressClickListener(addressInfo, u, Type.DELETE));
        u.addressEdit.setOnClickListener(new AddressClickListener(addressInfo, u, Type.EDIT));
        if(null != u.radioButton){
            // Taps on the check box area go to the radio button, so they run the same SELECT
            // listener.
            u.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    u.radioButton.performClick();
                }
            });

            u.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    u.radioButton.performClick();
                }
            });
            // SELECT records this row and asks the callback to confirm.
            u.radioButton.setOnClickListener(new AddressClickListener(addressInfo, u, Type.SELECT));
            u.itemLayout.setOnClickListener(new AddressClickListener(addressInfo, u, Type.SELECT));
		}
        return convertView;
    }

    /**
     * Holds the row's address and holder from bind time, so a click acts on the data that was
     * shown when the listener was set.
     */
    final class AddressClickListener implements View.OnClickListener {
        private OrderAddressInfo info;
        private ViewHolder holder;
        private Type type;
        /**
         * Built on the first delete click and reused for later clicks; since listeners are made
         * anew on each bind, a rebound row gets a new dialog.
         */
        Dialog dialog;

        /** 构造方法 */
        public AddressClickListener(OrderAddressInfo addressInfo, ViewHolder holder, Type type) {
            this.info = addressInfo;
            this.holder = holder;
            this.type = type;
        }

        @Override
        public final void onClick(View v) {
            // Clicks that UIUtils.isFastClick(800L) reports as too fast are dropped, so a double
            // tap does not send two actions.
            if(UIUtils.isFastClick(800L)){
                return;
            }
            // Offline, only the network error toast is shown; no flag changes and no callback
            // runs.
            if (!BaseUtils.isConnectionAvailable(context)) {
                String content = context.getResources().getString(R.string.net_error_toast);
                ToastUtils.getInstance().showImageToast(context,content ,null,0);
                return;
            }
            if (info == null) {
                return;
            }
            final String addressId = String.valueOf(info.getId());
            switch (type) {
                case SHIPPING:
                    // Only a "0" flag can become the default; any other value, including "1" or
                    // null, makes the click do nothing. The flag is set locally first so the row
                    // redraws at once, then the callback is told the shipping default changed.
                    if ("0".equals(info.getDefaultFlag())) {
                        info.setDefaultFlag("1");
                        if (null != addressType) {
                            bindTypeVisibility(holder, info);
                        } else {
                            bindDefaults(holder, info);
                        }
                        if (listener != null) {
                            listener.onDefaultChanged(addressId, true, false);
                        }
                    }
                    break;
                case BILLING:
                    // Same steps as shipping, but for the billing flag, and the callback gets (id,
                    // false, true).
                    if ("0".equals(info.getDefaultBilling())) {
                        info.setDefaultBilling("1");
                        if (null != addressType) {
                            bindTypeVisibility(holder, info);
                        } else {
                            bindDefaults(holder, info);
                        }
                        if (listener != null) {
                            listener.onDefaultChanged(addressId, false, true);
                        }

                    }
                    break;
                case DELETE:
                    // The confirm button calls onDelete and then dismisses; cancel only dismisses.
                    // Either way the dialog stays available for reuse.
                    if(dialog == null) {
                        dialog = ActionHolder.Singleton.getInstance().itemHandler.showConfirmDialog(
                                context,
                                context.getString(R.string.address_confirm_delete_new),
                                context.getString(R.string.confirm),
                                new View.OnClickListener() {
                                    @Override
                                    public final void onClick(View v) {
                                        if (listener != null) {
                                            listener.onDelete(addressId);
                                        }
                                        dialog.dismiss();
                                    }
                                },
                                context.getString(R.string.cancel),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                    }
                    dialog.show();
                    break;
                case EDIT:
                    // Edit passes the whole address object, not just its id.
                    if(listener != null){
                        listener.onEdit(info);
                    }
                    break;
                case SELECT:
                    // Set before onConfirm so selectedPosition already points at this row when the
                    // callback runs.
                    selectedPosition = holder.position;
                    if(listener != null){
                        listener.onConfirm();
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Row actions the adapter hands to its owner; in onDefaultChanged the two flags say which
     * default changed, e.g. (id, true, false) for shipping.
     */
    public interface AddressActionCallback {
        void onDefaultChanged(String id, boolean hasServices, boolean hasPayments);

        void onDelete(String id);

        void onEdit(OrderAddressInfo info);

        void onConfirm();
    }

    /**
     * Loads the order-screen wording once and passes it to both helpers, which use it only when
     * from is ORDER.
     */
    final void bindDefaults(final ViewHolder u, final OrderAddressInfo info) {
        final String isAddressUsed = context.getString(R.string.order_address_default_address);
        final String setAddressUnUsed = context.getString(R.string.order_address_mack_as_default);
        bindShippingDefault(u, info, isAddressUsed, setAddressUnUsed);
        bindBillingDefault(u, info, isAddressUsed, setAddressUnUsed);
    }

    /**
     * bind billing default.
     */
	private void bindBillingDefault(final ViewHolder u, final OrderAddressInfo info,
			String isAddressUsed, String setAddressUnUsed) {
		// A "1" flag marks the current billing default: marked wording, default color, and the
		// label no longer takes clicks.
		final boolean hasBillings = "1".equals(info.getDefaultBilling());
		if (hasBillings) {
			if (null != from && from.equals(AddressConstants.FROM.ORDER)) {
				setTextOrHide(u.defaultBilling, isAddressUsed, null);
			} else {
				setTextOrHide(u.defaultBilling, context.getString(R.string.address_list_default_billing), null);
			}
			u.defaultBilling.setTextColor(context.getResources().getColor(R.color.adddrss_list_item_set_default_color));
			u.defaultBilling.setClickable(false);
		} else {
			if (null != from && from.equals(AddressConstants.FROM.ORDER)) {
				setTextOrHide(u.defaultBilling, setAddressUnUsed, null);
			} else {
				setTextOrHide(u.defaultBilling, context.getString(R.string.address_list_make_default_billing), null);
			}
			u.defaultBilling.setTextColor(context.getResources().getColor(R.color.adddrss_set_default_text_color));
			u.defaultShipping.setClickable(false);
		}
	}

    /**
     * bind shipping default.
     */
	private void bindShippingDefault(final ViewHolder u, final OrderAddressInfo info,
			String isAddressUsed, String setAddressUnUsed) {
		// A "1" flag shows the current-default wording in the default color and makes the label
		// unclickable. Any other flag, e.g. "0", shows the make-default wording and makes it
		// clickable.
		final boolean hasServices = "1".equals(info.getDefaultFlag());
		if (hasServices) {
			if (null != from && from.equals(AddressConstants.FROM.ORDER)) {
				setTextOrHide(u.defaultShipping, isAddressUsed, null);
			} else {
				setTextOrHide(u.defaultShipping, context.getString(R.string.address_list_default_shipping), null);
			}
			u.defaultShipping.setTextColor(context.getResources().getColor(R.color.adddrss_list_item_set_default_color));
			u.defaultShipping.setClickable(false);
		} else {
			if (null != from && from.equals(AddressConstants.FROM.ORDER)) {
				setTextOrHide(u.defaultShipping, setAddressUnUsed, null);
			} else {
				setTextOrHide(u.defaultShipping, context.getString(R.string.address_list_make_default_shipping), null);
			}
			u.defaultShipping.setTextColor(context.getResources().getColor(R.color.adddrss_set_default_text_color));
			u.defaultShipping.setClickable(true);
		}
	}

	/**
	 * Hides both make-default labels and shows defaultName only for the default of the configured
	 * type: BILLING reads the billing flag, any other type the shipping flag. Needs addressType to
	 * be non-null, which both callers check.
	 */
	final void bindTypeVisibility(ViewHolder u, OrderAddressInfo info) {
		if(addressType.equals(AddressConstants.ADDRESS_TYPE.BILLING)) {
			u.defaultBilling.setVisibility(View.GONE);
			u.defaultShipping.setVisibility(View.GONE);
			if ("1".equals(info.getDefaultBilling())) {
				u.defaultName.setVisibility(View.VISIBLE);
			} else {
				u.defaultName.setVisibility(View.GONE);
			}
		}else{
			u.defaultBilling.setVisibility(View.GONE);
			u.defaultShipping.setVisibility(View.GONE);
			if ("1".equals(info.getDefaultFlag())) {
				u.defaultName.setVisibility(View.VISIBLE);
			} else {
				u.defaultName.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Shows desc followed by text, or hides the view when text is null or empty; a null view, as
	 * with controls missing from a layout, is skipped. E.g. desc "Label: " and text "123" give
	 * "Label: 123".
	 */
	private static void setTextOrHide(TextView view, String text, String desc) {
		if (null == view) {
			return;
		}

		if (null != text && !text.isEmpty()) {
			view.setText((desc == null ? "" : desc) + text);
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

    /**
     * Caches a row's views in the convertView tag; radioButton, itemLayout and checkBox may be
     * null when the layout lacks them.
     */
    public static final class ViewHolder {
        int position = 0;
        TextView defaultName;
        TextView fullName;
        TextView address;
        TextView state;
        TextView phone;
        TextView email;
        TextView defaultShipping;
        TextView defaultBilling;
        TextView addressDelete;
        TextView addressEdit;
        ImageView radioButton;
        RelativeLayout itemLayout;
        ViewGroup checkBox;
    }

}
