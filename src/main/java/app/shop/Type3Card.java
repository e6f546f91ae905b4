/*
 * Column card created with template number 3, adding nothing else.
 */
package app.shop;

/**
 * 第三个模板(TypeThree)
 *
 */
public class Type3Card extends com.tmall.wireless.tangram.structure.card.ColumnCard {
    public Type3Card() {
        super(3);
    }
}
