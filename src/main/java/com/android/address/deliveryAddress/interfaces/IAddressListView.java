/*
 * View contract for the address list: it is set up by caller, reports the selected address, shows
 * a count and error layout, and takes list updates.
 */
package com.android.address.deliveryAddress.interfaces;

import com.android.vmalldata.base.mvpbase.IView;
import com.ixlavik.framework.constants.AddressConstants;
import com.ixlavik.framework.entities.OrderAddressInfo;

public interface IAddressListView extends IView<IAddressListPresenter>, IAddressListUpdateListener  {
	void initView(AddressConstants.FROM from);
	OrderAddressInfo getSelectItem();

	void showCartNum(int msgCount);

	void showErrorLayout(int position);
}
