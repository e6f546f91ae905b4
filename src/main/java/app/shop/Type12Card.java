package app.shop;

/**
 * 第十二个模板(TypeTwelve)
 *
 */
public class Type12Card extends TypedCard {
    /**
     * Passes template number 12 to TypedCard; adds nothing else.
     */
    public Type12Card() {
        super(12);
    }
}
