/*
 * Holds a public, mutable int index together with a text value.
 */
package app.shop;

public final class IndexedText {
    public int index;
    private String text;

    public IndexedText(int index, String text) {
        this.index = index;
        this.text = text;
    }
}
