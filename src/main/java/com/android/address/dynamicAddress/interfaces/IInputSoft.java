/*
 * Shows the soft keyboard for a given EditText, or hides it.
 */
package com.android.address.dynamicAddress.interfaces;

import android.widget.EditText;

public interface IInputSoft {
    public void showSoft(EditText edittext);
    public void hideSoft();
}
