package app.shop;

/**
 * 第七个模板(TypeSeven)
 *
 */
public class Type7Card extends TypedCard {
    /**
     * Passes template number 7 to TypedCard; adds nothing else.
     */
    public Type7Card() {
        super(7);
    }
}
