package app.shop;

/**
 * 第十二个模板(TypeTwelve)
 *
 */
public class Type12Card extends com.tmall.wireless.tangram.structure.card.ColumnCard {
    /**
     * Passes template number 12 to ColumnCard; adds nothing else.
     */
    public Type12Card() {
        super(12);
    }
}
