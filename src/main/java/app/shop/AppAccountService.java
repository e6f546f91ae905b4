/*
 * Opens the address list route with every extra of the given intent copied into the postcard's
 * bundle; the intent itself is never started, and with no extras an empty bundle is sent.
 */
package app.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixlavik.framework.router.model.VMPostcard;

/**
 * Opens the account pages by their routes.
 */
final class AppAccountService implements AccountService {
    @Override
    public final void openAddress(Context context, Intent intent) {
        VMPostcard postcard = new VMPostcard("/address/addresslist");
        Bundle extras = intent.getExtras();
        if (extras != null) {
            postcard.bundle.putAll(extras);
        }
        RouteNavigator.navigate(context, postcard);
    }
}
