/*
 * Shows a toast made of message text and an image drawable.
 */
package com.android.address.dynamicAddress.interfaces;

import android.graphics.drawable.Drawable;

public interface IAddressToast {
    public void showImageToast(String toastMessage,Drawable imageDrawable);
}
