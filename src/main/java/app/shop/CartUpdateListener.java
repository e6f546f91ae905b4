/*
 * Callback interface through which an implementer receives a CartUpdateEvent.
 */
package app.shop;

import com.dorbebex.global.cart.entities.CartUpdateEvent;

public interface CartUpdateListener {
    void onCartUpdated(CartUpdateEvent event);
}
