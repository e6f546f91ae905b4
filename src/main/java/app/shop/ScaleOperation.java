package app.shop;

/**
 * Each overload multiplies its two operands and adds the product to the accumulator.
 */
public final class ScaleOperation extends BaseScaler {

    @Override
    protected void scale(Accumulator accumulator, final int one, final int two) {
        // int × int wraps on overflow before add; for example, 65536 × 65536 gives 0.
        accumulator.add(one * two);
    }

    @Override
    protected void scale(Accumulator accumulator, final int one, final float two) {
        accumulator.add(one * two);
    }

    @Override
    protected void scale(Accumulator accumulator, final float one, final int two) {
        accumulator.add(one * two);
    }

    @Override
    protected void scaleFloats(Accumulator accumulator, final float one, final float two) {
        accumulator.add(one * two);
    }
}
