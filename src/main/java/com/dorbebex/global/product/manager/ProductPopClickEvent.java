package com.dorbebex.global.product.manager;

import android.view.View;

/**
 * A click in the purchase popup's attribute, package or combination rows, posted on the event bus
 * with the clicked view (whose tags say which popup and which value it is).
 */
public class ProductPopClickEvent {
    public enum EventType {
        ProductAttr, Package, Combo
    }

    public EventType type;
    public View view;

    /** An attribute-value click on the given view. */
    public static ProductPopClickEvent fromView(View view) {
        ProductPopClickEvent event = new ProductPopClickEvent();
        event.type = EventType.ProductAttr;
        event.view = view;
        return event;
    }
}
