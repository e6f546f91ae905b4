package app.shop;

/**
 * 第一个模板(TypeOne)
 *
 */
public class Type1Card extends com.tmall.wireless.tangram.structure.card.ColumnCard {
    /**
     * Passes template number 1 to ColumnCard; adds nothing else.
     */
    public Type1Card() {
        super(1);
    }
}
