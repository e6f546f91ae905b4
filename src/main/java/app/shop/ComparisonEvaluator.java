/*
 * Binary operator for the expression engine that writes 1 into the accumulator when the left
 * operand is at most the right, and 0 otherwise, for every pairing of int and float operands.
 */
package app.shop;

import com.tmall.wireless.vaf.expr.engine.data.Data;
import com.tmall.wireless.vaf.expr.engine.executor.BinExecutor;

public final class ComparisonEvaluator extends BinExecutor {
    @Override
    protected final int calcIntInt(Data accumulator, int left, int right) {
        accumulator.setInt(left <= right ? 1 : 0);
        return 1;
    }

    @Override
    protected final int calcIntFloat(Data accumulator, int left, float right) {
        // The int is widened to float before comparing: 3 against 2.5f gives 3.0 <= 2.5, so 0.
        accumulator.setInt(left <= right ? 1 : 0);
        return 1;
    }

    @Override
    protected final int calcFloatInt(Data accumulator, float left, int right) {
        accumulator.setInt(left <= right ? 1 : 0);
        return 1;
    }

    @Override
    protected final int calcFloatFloat(Data accumulator, float left, float right) {
        accumulator.setInt(left <= right ? 1 : 0);
        return 1;
    }
}
