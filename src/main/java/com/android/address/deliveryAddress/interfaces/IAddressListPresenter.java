/*
 * Presenter contract for the address list. It also receives the adapter's row actions, reloads
 * data, reports the address type and caller, and starts adding addresses.
 */
package com.android.address.deliveryAddress.interfaces;

import com.android.address.deliveryAddress.view.AddressAdapter;
import com.android.vmalldata.base.mvpbase.IPresenter;
import com.ixlavik.framework.constants.AddressConstants;

public interface IAddressListPresenter extends IPresenter<IAddressListView, IDeliveryAddressManager>, AddressAdapter.AddressActionCallback {
	void refreshData();
	AddressConstants.ADDRESS_TYPE getAddressType();

	void onAddNewAddress();
	AddressConstants.FROM getFrom();

	@Override
	void onConfirm();
}
