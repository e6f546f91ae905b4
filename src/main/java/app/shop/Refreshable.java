/*
 * Implemented by pages that can reload their content; UikitPageActivity calls it.
 */
package app.shop;

public interface Refreshable {
    void refresh();
}
