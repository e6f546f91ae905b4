/*
 * Callback for the delivery-address picker that reports reset, dismissal and address-type changes.
 */
package app.shop;

import com.ixlavik.framework.constants.AddressConstants;

/**
 * 选择收货地址的回调
 * 
 */
public interface AddressSelectionCallback {

    public void onReset();

    public void onDismiss();

    /**
     * 更改地址类型
     * 
     * @param addressType 收货地址类型
     */
    public void onAddressTypeChanged(AddressConstants.ADDRESS_TYPE addressType);
}
