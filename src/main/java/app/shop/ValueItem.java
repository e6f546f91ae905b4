package app.shop;

/**
 * A value item; BaseTextItem is the text one. It declares nothing that callers use.
 */
public interface ValueItem {
}
