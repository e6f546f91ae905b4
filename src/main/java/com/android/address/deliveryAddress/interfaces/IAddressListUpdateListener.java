/*
 * Callback that receives the address list each time it is updated.
 */
package com.android.address.deliveryAddress.interfaces;

import com.ixlavik.framework.entities.OrderAddressInfo;

import java.util.List;

public interface IAddressListUpdateListener {

	void listUpdate(List<OrderAddressInfo> list);
}
