/*
 * Returns an integer request code chosen by the implementation for the given type.
 */
package com.android.address.dynamicAddress.interfaces;

public interface IAddressRequestCode {
    public int getAddressRequestCode(int type);
}
