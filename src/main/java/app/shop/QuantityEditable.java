package app.shop;

/**
 * A quantity stepper: its upper limit and the number it shows.
 */
public interface QuantityEditable {
    void setMinLimit(int minLimit);

    void setEditText(int number);
}
