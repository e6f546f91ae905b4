package app.shop;

/**
 * 第二个模板(TypeTwo)
 *
 */
public class Type2Card extends TypedCard {
    public Type2Card() {
        super(2);
    }
}
