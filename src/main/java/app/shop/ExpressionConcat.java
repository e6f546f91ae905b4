package app.shop;

/**
 * Each overload applies Java's + to its pair. Two numbers add, and int plus float gives a float.
 * Any String operand turns + into concatenation, so 1 and "a" give "1a".
 */
public final class ExpressionConcat extends BaseScaler {
    @Override
    protected final void appendIntInt(Accumulator acc, int a, int b) {
        acc.addInt(a + b);
    }

    @Override
    protected final void appendIntFloat(Accumulator acc, int a, float b) {
        acc.addFloat(a + b);
    }

    @Override
    protected final void appendIntString(Accumulator acc, int a, String b) {
        acc.addString(a + b);
    }

    @Override
    protected final void appendFloatInt(Accumulator acc, float a, int b) {
        acc.addFloat(a + b);
    }

    @Override
    protected final void appendFloatFloat(Accumulator acc, float a, float b) {
        acc.addFloat(a + b);
    }

    @Override
    protected final void appendFloatString(Accumulator acc, float a, String b) {
        acc.addString(a + b);
    }

    @Override
    protected final void appendStringInt(Accumulator acc, String a, int b) {
        acc.addString(a + b);
    }

    @Override
    protected final void appendStringFloat(Accumulator acc, String a, float b) {
        acc.addString(a + b);
    }

    @Override
    protected final void appendStringString(Accumulator acc, String a, String b) {
        acc.addString(a + b);
    }
}
