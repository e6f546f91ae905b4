package app.shop;

/**
 * Card of the EightColumnLayout type: 8 columns.
 */
public class EightColumnCard extends com.tmall.wireless.tangram.structure.card.ColumnCard {
    public EightColumnCard() {
        super(8);
    }
}
