/*
 * Runs the base processing, then sets the cursor's end to its start plus its length and returns 1.
 */
package app.shop;

public final class ItemCountUpdater extends BaseValidator {
    @Override // app.shop.BaseValidator
    public final int process(Object obj) {
        super.process(obj);
        int length = this.cursor.length();
        ExprCursor exprCursor = this.cursor;
        exprCursor.end = exprCursor.start + length;
        return 1;
    }
}
