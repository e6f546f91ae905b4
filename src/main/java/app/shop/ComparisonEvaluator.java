package app.shop;

/**
 * Each overload pushes 1 when left <= right and 0 otherwise, then returns 1.
 */
public final class ComparisonEvaluator extends ArithmeticOperator {
    @Override
    protected final int lessOrEqual(Accumulator accumulator, int left, int right) {
        accumulator.push(left <= right ? 1 : 0);
        return 1;
    }

    @Override
    protected final int lessOrEqual(Accumulator accumulator, int left, float right) {
        // In the mixed overloads the int is widened to float, so large values lose precision. For
        // example, 16777217 compares as 16777216.
        accumulator.push(left <= right ? 1 : 0);
        return 1;
    }

    @Override
    protected final int lessOrEqual(Accumulator accumulator, float left, int right) {
        accumulator.push(left <= right ? 1 : 0);
        return 1;
    }

    @Override
    protected final int lessOrEqual(Accumulator accumulator, float left, float right) {
        accumulator.push(left <= right ? 1 : 0);
        return 1;
    }
}
