/*
 * Stand-in for the pager indicator library's title type (MagicIndicator, not served by any
 * registry here): what an adapter gives for each page title; a View of that type is shown.
 */
package app.shop;

public interface ItemSource {
}
