package app.shop;

/**
 * Card of the FifteenColumnLayout type: 15 columns.
 */
public class FifteenColumnCard extends com.tmall.wireless.tangram.structure.card.ColumnCard {
    public FifteenColumnCard() {
        super(15);
    }
}
