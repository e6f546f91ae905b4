/*
 * Package-private implementation of MarkerInterface with no fields or methods of its own.
 */
package app.shop;

final class DefaultMarker implements MarkerInterface {
    DefaultMarker() {
    }
}
