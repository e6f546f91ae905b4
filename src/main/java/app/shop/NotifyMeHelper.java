package app.shop;

import android.content.Context;
import android.util.ArrayMap;

/**
 * The product page's back-in-stock notice: asks whether the shopper already has one set for the
 * chosen SKU, and subscribes the shopper's e-mail for it. The replies are posted on the event bus
 * (QueryInvRecoveryNoticeResp, SubscribeInvRecoveryNoticeResp) for the page.
 */
public final class NotifyMeHelper {
    private NotifyMeHelper() {
    }

    /** Asks the server whether a notice is set for the chosen SKU. */
    public static void start(Context context, CartRequestParams selection) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("sbomCode", selection.skuCode);
        HttpClient.execute(new InvRecoveryNoticeRequest(context, params));
    }

    /** The notify-me button: first asks whether a notice is already set. */
    public static void subscribe(Context context, CartRequestParams selection) {
        start(context, selection);
    }

    /** Subscribes the e-mail to the chosen SKU's back-in-stock notice. */
    public static void subscribeWithEmail(Context context, CartRequestParams selection, String email) {
        ArrayMap<String, String> body = new ArrayMap<>();
        body.put("sbomCode", selection.skuCode);
        body.put("email", email);
        HttpClient.execute(new SubscribeInvRecoveryNoticeTask(context, body));
    }
}
