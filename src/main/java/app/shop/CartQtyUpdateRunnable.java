package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.dorbebex.global.cart.entities.QueryCartResp;

/**
 * Changes the quantity of one cart line (params qty and mainItemId) and posts the updated cart.
 * The answer is posted only while the callback still holds the token this change was sent with,
 * so the answer to an older change does not overwrite a newer one.
 */
public final class CartQtyUpdateRunnable extends CartChangeTask {

    /** Gives the token of the latest quantity change. */
    public interface Callback {
        String getToken();
    }

    private final Callback callback;
    private final String token;

    public CartQtyUpdateRunnable(Context context, ArrayMap<String, String> params, Callback callback, String token) {
        super(context, "/mcp/v1/updateCartItemQty", params, "CartQtyUpdateRunnable");
        this.callback = callback;
        this.token = token;
    }

    @Override
    public void getData() {
        QueryCartResp resp = parse(send());
        if (callback != null && !TextUtils.equals(callback.getToken(), token)) {
            return;
        }
        postCart(resp);
    }
}
