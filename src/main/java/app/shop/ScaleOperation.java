/*
 * Multiplication executor: each int/float operand pairing stores the product in the accumulator,
 * and the result is an int only when both operands are ints.
 */
package app.shop;

import com.tmall.wireless.vaf.expr.engine.data.Data;
import com.tmall.wireless.vaf.expr.engine.executor.CompositeEqExecutor;

public final class ScaleOperation extends CompositeEqExecutor {

    @Override
    protected void calcIntInt(Data accumulator, final int one, final int two) {
        // An int product wraps on overflow; for example, 65536 × 65536 stores 0.
        accumulator.setInt(one * two);
    }

    @Override
    protected void calcIntFloat(Data accumulator, final int one, final float two) {
        // The int operand is widened to float, so 3 × 0.5f stores 1.5f.
        accumulator.setFloat(one * two);
    }

    @Override
    protected void calcFloatInt(Data accumulator, final float one, final int two) {
        accumulator.setFloat(one * two);
    }

    @Override
    protected void calcFloatFloat(Data accumulator, final float one, final float two) {
        accumulator.setFloat(one * two);
    }
}
