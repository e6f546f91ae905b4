/*
 * Generic marker interface with no members; R only carries the result type, as EmptyResult shows.
 */
package app.shop;

public interface Resultable<R> {
}
