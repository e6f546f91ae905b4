/*
 * Column card created with template number 2, adding nothing else.
 */
package app.shop;

/**
 * 第二个模板(TypeTwo)
 *
 */
public class Type2Card extends com.tmall.wireless.tangram.structure.card.ColumnCard {
    public Type2Card() {
        super(2);
    }
}
