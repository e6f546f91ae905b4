/*
 * Subtracts b from a for each int and float operand pairing of the composite executor; the result
 * is an int only when both operands are ints (int overflow wraps), and a float otherwise.
 */
package app.shop;

import com.tmall.wireless.vaf.expr.engine.data.Data;
import com.tmall.wireless.vaf.expr.engine.executor.CompositeEqExecutor;

public final class SubtractionOperation extends CompositeEqExecutor {
    @Override
    protected final void calcIntInt(Data op, int a, int b) {
        op.setInt(a - b);
    }

    @Override
    protected final void calcIntFloat(Data op, int a, float b) {
        op.setFloat(a - b);
    }

    @Override
    protected final void calcFloatInt(Data op, float a, int b) {
        op.setFloat(a - b);
    }

    @Override
    protected final void calcFloatFloat(Data op, float a, float b) {
        op.setFloat(a - b);
    }
}
