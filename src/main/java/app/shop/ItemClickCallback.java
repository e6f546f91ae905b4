package app.shop;

/**
 * What a pager's item clicks are reported to; PagerBinding keeps one. It declares nothing that
 * callers use.
 */
public interface ItemClickCallback {
}
