package app.shop;

/**
 * Card of the NineColumnLayout type: 9 columns.
 */
public class NineColumnCard extends com.tmall.wireless.tangram.structure.card.ColumnCard {
    public NineColumnCard() {
        super(9);
    }
}
