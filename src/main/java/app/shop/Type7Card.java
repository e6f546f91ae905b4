package app.shop;

/**
 * 第七个模板(TypeSeven)
 *
 */
public class Type7Card extends com.tmall.wireless.tangram.structure.card.ColumnCard {
    /**
     * Passes template number 7 to ColumnCard; adds nothing else.
     */
    public Type7Card() {
        super(7);
    }
}
