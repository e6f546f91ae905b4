package app.shop;

/**
 * Each overload accumulates a - b; with mixed operands the int is promoted to float first.
 */
public final class SubtractionOperation extends BaseScaler {
    @Override
    protected final void subtractInts(Accumulator op, int a, int b) {
        // int subtraction wraps on overflow: Integer.MIN_VALUE - 1 gives Integer.MAX_VALUE.
        op.accumulate(a - b);
    }

    @Override
    protected final void subtractIntFloat(Accumulator op, int a, float b) {
        op.accumulate(a - b);
    }

    @Override
    protected final void subtractFloatInt(Accumulator op, float a, int b) {
        op.accumulate(a - b);
    }

    @Override
    protected final void subtractFloats(Accumulator op, float a, float b) {
        op.accumulate(a - b);
    }
}
