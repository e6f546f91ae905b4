package app.shop;

/**
 * 第十个模板(TypeTen)
 *
 */
public class Type10Card extends TypedCard {
    /**
     * Passes template number 10 to TypedCard; adds nothing else.
     */
    public Type10Card() {
        super(10);
    }
}
