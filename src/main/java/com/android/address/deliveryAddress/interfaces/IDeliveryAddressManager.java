/*
 * Model contract for delivery-address data: listing, adding, modifying, deleting and setting
 * defaults, plus child-region lookup, place search, place detail and zip-code search. Every method
 * returns void and takes a Context, so results must reach callers through some other channel.
 */
package com.android.address.deliveryAddress.interfaces;

import android.content.Context;

import com.android.vmalldata.base.mvpbase.IModel;
import com.ixlavik.framework.entities.OrderAddressInfo;
import com.ixlavik.framework.entities.PlaceDetailRequest;
import com.ixlavik.framework.entities.PlaceSearchRequest;

import java.util.Map;

public interface IDeliveryAddressManager extends IModel {
	/**
	 * String constants that name the list, add, delete, modify and set-default requests.
	 */
	String TAG_GET_ADDRESS_LIST = "address_list";
	String TAG_ADD_ADDRESS = "address_add";
	String TAG_DELETE_ADDRESS = "address_delete";
	String TAG_MODIFY_ADDRESS = "address_modify";
	String TAG_SET_DEFAULT_ADDRESS = "address_set_default";
	void getAddressList(Context context);
	void getChildAddress(Context context,String country,int type,Map<String,String> param);
	void addAddress(Context context,OrderAddressInfo addressInfo);
	void deleteAddress(Context context, String id);
	void modifyAddress(Context context,OrderAddressInfo addressInfo);
	void setDefaultAddress(Context context, Map<String, String> param);
	void searchAddress(Context context,PlaceSearchRequest placeSearchRequest);
	void getDetailAddressById(Context context,PlaceDetailRequest placeDetailRequest);
	void searchByZicode(Context context,String country,boolean isMalay);
}
