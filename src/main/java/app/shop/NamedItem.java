/*
 * Implemented by types that can report a text label.
 */
package app.shop;

public interface NamedItem {
    String getLabel();
}
