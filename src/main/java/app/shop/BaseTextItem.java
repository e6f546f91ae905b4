/*
 * Base for ValueItem types that hold one text value, which starts as an empty string.
 */
package app.shop;

public abstract class BaseTextItem implements ValueItem {
    protected String text = "";

    public final void setText(String str) {
        this.text = str;
    }
}
