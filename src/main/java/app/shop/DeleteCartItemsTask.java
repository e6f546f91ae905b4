package app.shop;

import android.content.Context;
import android.util.ArrayMap;

/**
 * Removes the cart lines named in the params' mainItemIds (a JSON array of line ids). With
 * postCart set, the cart that remains is posted as a CartInfo event.
 */
public final class DeleteCartItemsTask extends CartChangeTask {
    private final boolean postCart;

    public DeleteCartItemsTask(Context context, ArrayMap<String, String> params, boolean postCart) {
        super(context, "/mcp/v1/delCartItems", params, "CartDelItemRunnable");
        this.postCart = postCart;
    }

    @Override
    public void getData() {
        String data = send();
        if (postCart) {
            postCart(parse(data));
        }
    }
}
