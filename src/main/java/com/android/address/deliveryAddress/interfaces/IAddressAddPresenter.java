/*
 * Presenter contract for the add-address screen: it links the add view with the address manager,
 * can search addresses, and saves.
 */
package com.android.address.deliveryAddress.interfaces;

import com.android.address.dynamicAddress.interfaces.IAddressSearcher;
import com.android.vmalldata.base.mvpbase.IPresenter;

public interface IAddressAddPresenter extends IPresenter<IAddressAddView,IDeliveryAddressManager>,IAddressSearcher {
	void onSaveAddress();
}
