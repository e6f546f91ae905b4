package app.shop;

/**
 * 第十个模板(TypeTen)
 *
 */
public class Type10Card extends com.tmall.wireless.tangram.structure.card.ColumnCard {
    /**
     * Passes template number 10 to ColumnCard; adds nothing else.
     */
    public Type10Card() {
        super(10);
    }
}
