/*
 * Subtraction for the expression engine: each overload stores the left operand minus the right in
 * the result Data and returns 1, and the result is a float whenever either operand is a float.
 */
package app.shop;

import com.tmall.wireless.vaf.expr.engine.data.Data;
import com.tmall.wireless.vaf.expr.engine.executor.BinExecutor;

public final class ArithmeticSubtractOperator extends BinExecutor {

    @Override
    protected final int calcIntInt(Data value1, int index, int value) {
        // Two ints give an int result, so 7 - 10 stores -3 as an int.
        value1.setInt(index - value);
        return 1;
    }

    @Override
    protected final int calcIntFloat(Data value1, int index, float value) {
        value1.setFloat((float) index - value);
        return 1;
    }

    @Override
    protected final int calcFloatInt(Data value1, float index, int value) {
        value1.setFloat(index - (float) value);
        return 1;
    }

    @Override
    protected final int calcFloatFloat(Data value1, float index, float value) {
        value1.setFloat(index - value);
        return 1;
    }
}
