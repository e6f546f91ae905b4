package app.shop;

import android.util.Log;

public final class DivisionExecutor extends BaseScaler {
    @Override
    protected final void divide(Accumulator accumulator, int i, int i2) {
        if (i2 == 0) {
            Log.e("DivEqExecutor", "div zero");
        }
        accumulator.addInt(i / i2);
    }

    @Override
    protected final void divide(Accumulator accumulator, int i, float f) {
        accumulator.addFloat(((float) i) / f);
    }

    @Override
    protected final void divide(Accumulator accumulator, float f, int i) {
        // A zero divisor is logged; float division then yields Infinity or NaN without throwing.
        if (i == 0) {
            Log.e("DivEqExecutor", "div zero");
        }
        accumulator.addFloat(f / ((float) i));
    }

    @Override
    protected final void divideFloats(Accumulator accumulator, float f, float f2) {
        accumulator.addFloat(f / f2);
    }
}
