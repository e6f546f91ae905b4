package app.shop;

import android.app.Activity;
import android.content.Intent;

/**
 * Address pages opened for a result (AppServiceLocator's address service): the intent carries
 * their extras (mode, add_from, addressType, shoppingConfigEntity, ...), and the request code
 * comes back to the caller's onActivityResult.
 */
public interface AddressService {
    void startAddressEdit(Activity activity, Intent intent, int requestCode);

    void startAddressList(Activity activity, Intent intent, int requestCode);
}
