/*
 * View contract for the add-address form. Through it the presenter checks and reads the form,
 * fills it for editing, and sets its layout from region and mode flags. It also drives progress,
 * toasts, error states and the save button.
 */
package com.android.address.deliveryAddress.interfaces;

import com.android.address.dynamicAddress.entities.AddressItem;
import com.android.vmalldata.base.mvpbase.IView;
import com.ixlavik.framework.constants.AddressConstants;
import com.ixlavik.framework.entities.OrderAddressInfo;

import java.util.List;

public interface IAddressAddView extends IView<IAddressAddPresenter> {
	boolean isParamOk();
	/**
	 * Returns nothing, so the form's data can only come back through the object passed in.
	 */
	void getAddressInfo(OrderAddressInfo addressInfo);
	void fillEditData(OrderAddressInfo addressInfo);
	void initView(String title, boolean isEdit, boolean versionLong,boolean isApplyCountry, boolean isIndia,
				  boolean isPortugal, AddressConstants.MODE mode, boolean hasCountry);
	void showToast(String msg);
	boolean isSetShippingAddress();
	boolean isSetBillingAddress();
	void showProgress(int resId);
	void dismissProgress();
	String getStringById(int resId);
	void showSystemError();
	void showEnterAddressLayout();
	void showNormalView();
	void setSaveBtnClickable(boolean param);
	/**
	 * Builds the form's rows from the given address items.
	 */
	void initAllItemView(List<AddressItem> itemList);
}
