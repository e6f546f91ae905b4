package app.shop;

/**
 * 第三个模板(TypeThree)
 *
 */
public class Type3Card extends TypedCard {
    public Type3Card() {
        super(3);
    }
}
