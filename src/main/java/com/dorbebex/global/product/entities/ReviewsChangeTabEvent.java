/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package com.dorbebex.global.product.entities;

public class ReviewsChangeTabEvent {
}
