package app.shop;

/**
 * Card of the SixColumnLayout type: 6 columns.
 */
public class SixColumnCard extends com.tmall.wireless.tangram.structure.card.ColumnCard {
    public SixColumnCard() {
        super(6);
    }
}
