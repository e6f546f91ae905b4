package app.shop;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the address edit page (AddressAddActivity) and the address list (AddressListActivity) by
 * class name, for a result.
 */
final class AppAddressService implements AddressService {
    @Override
    public final void startAddressEdit(Activity activity, Intent intent, int requestCode) {
        intent.setClassName(activity, "app.shop.AddressAddActivity");
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public final void startAddressList(Activity activity, Intent intent, int requestCode) {
        intent.setClassName(activity, "app.shop.AddressListActivity");
        activity.startActivityForResult(intent, requestCode);
    }
}
