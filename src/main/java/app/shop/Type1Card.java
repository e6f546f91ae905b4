package app.shop;

/**
 * 第一个模板(TypeOne)
 *
 */
public class Type1Card extends TypedCard {
    /**
     * Passes template number 1 to TypedCard; adds nothing else.
     */
    public Type1Card() {
        super(1);
    }
}
