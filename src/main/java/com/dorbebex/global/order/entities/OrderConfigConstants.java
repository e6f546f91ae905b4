/*
 * Declares one shared string constant, a dotted configuration key name.
 */
package com.dorbebex.global.order.entities;

public interface OrderConfigConstants {
    String ORDER_ORDERID_ANONYMIZATION = "order.orderid.anonymization";
}
