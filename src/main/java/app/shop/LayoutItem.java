package app.shop;

/**
 * One item that a LayoutState lays out; nothing reads its contents.
 */
final class LayoutItem {
}
