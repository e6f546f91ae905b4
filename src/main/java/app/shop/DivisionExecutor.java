/*
 * Implements division for an expression engine. Each override divides the first operand by the
 * second and stores the result in the accumulator: an int for two ints, a float otherwise.
 */
package app.shop;

import android.util.Log;

import com.tmall.wireless.vaf.expr.engine.data.Data;
import com.tmall.wireless.vaf.expr.engine.executor.CompositeEqExecutor;

public final class DivisionExecutor extends CompositeEqExecutor {
    @Override
    protected final void calcIntInt(Data accumulator, int i, int i2) {
        // Integer division by zero would throw ArithmeticException, so it is logged and the
        // accumulator left unchanged. Otherwise the result truncates toward zero: 7 / 2 gives 3,
        // -7 / 2 gives -3.
        if (i2 == 0) {
            Log.e("DivEqExecutor", "div zero");
            return;
        }
        accumulator.setInt(i / i2);
    }

    @Override
    protected final void calcIntFloat(Data accumulator, int i, float f) {
        accumulator.setFloat(((float) i) / f);
    }

    @Override
    protected final void calcFloatInt(Data accumulator, float f, int i) {
        // Float division does not throw on zero. After logging, the result is infinity, or NaN for
        // 0/0.
        if (i == 0) {
            Log.e("DivEqExecutor", "div zero");
        }
        accumulator.setFloat(f / ((float) i));
    }

    @Override
    protected final void calcFloatFloat(Data accumulator, float f, float f2) {
        accumulator.setFloat(f / f2);
    }
}
