/*
 * Marker interface that only extends MarkerInterface and adds no members of its own.
 */
package app.shop;

public interface ResultMarker extends MarkerInterface {
}
