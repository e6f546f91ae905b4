package app.shop;

import android.content.Context;
import android.content.Intent;

/**
 * Account pages reached from the personal center (AppServiceLocator's account service).
 */
public interface AccountService {
    /**
     * Opens the delivery address list; the intent carries its extras (such as "from").
     */
    void openAddress(Context context, Intent intent);
}
