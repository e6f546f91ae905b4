/*
 * Division operator for the expression engine's binary executor, with one override for each
 * int/float operand pairing.
 */
package app.shop;

import android.util.Log;

import com.tmall.wireless.vaf.expr.engine.data.Data;
import com.tmall.wireless.vaf.expr.engine.executor.BinExecutor;

/**
 * 除法处理 .
 *
 */
public final class DivideExecutor extends BinExecutor {

    @Override
    protected int calcIntInt(Data result, int d1, int d2) {
        // Dividing by int zero logs and returns 2 without setting result. A successful division
        // returns 1.
        if (d2 == 0) {
            Log.e("DivExecutor_TMTEST", "div zero");
            return 2;
        } else {
            // Integer division truncates toward zero: 7 / 2 sets 3, and -7 / 2 sets -3.
            result.setInt(d1 / d2);
            return 1;
        }
    }

    @Override
    protected int calcIntFloat(Data accumulator, int d1, float d2) {
        // The int is cast to float first, so 7 / 2.0f sets 3.5.
        accumulator.setFloat((float) d1 / d2);
        return 1;
    }

    @Override
    protected int calcFloatInt(Data result, float d1, int d2) {
        if (d2 == 0) {
            Log.e("DivExecutor_TMTEST", "div zero");
            return 2;
        } else {
            result.setFloat(d1 / d2);
            return 1;
        }
    }

    @Override
    protected int calcFloatFloat(Data accumulator, float d1, float d2) {
        accumulator.setFloat(d1 / d2);
        return 1;
    }
}
