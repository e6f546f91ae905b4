/*
 * Overrides that combine two operands into the accumulator. Int and float pairs are added as
 * numbers, and any pair that includes a String is concatenated. For example, 2 and 3 give the int
 * 5, 2 and 1.5 give the float 3.5, and 2 and "px" give the string "2px".
 */
package app.shop;

import com.tmall.wireless.vaf.expr.engine.data.Data;
import com.tmall.wireless.vaf.expr.engine.executor.CompositeEqExecutor;

public final class ExpressionConcat extends CompositeEqExecutor {
    @Override
    protected final void calcIntInt(Data acc, int a, int b) {
        acc.setInt(a + b);
    }

    @Override
    protected final void calcIntFloat(Data acc, int a, float b) {
        acc.setFloat(a + b);
    }

    @Override
    protected final void calcIntString(Data acc, int a, String b) {
        acc.setString(a + b);
    }

    @Override
    protected final void calcFloatInt(Data acc, float a, int b) {
        acc.setFloat(a + b);
    }

    @Override
    protected final void calcFloatFloat(Data acc, float a, float b) {
        acc.setFloat(a + b);
    }

    @Override
    protected final void calcFloatString(Data acc, float a, String b) {
        // A float operand uses Java's string form, so 2.0f and "x" give "2.0x".
        acc.setString(a + b);
    }

    @Override
    protected final void calcStringInt(Data acc, String a, int b) {
        acc.setString(a + b);
    }

    @Override
    protected final void calcStringFloat(Data acc, String a, float b) {
        acc.setString(a + b);
    }

    @Override
    protected final void calcStringString(Data acc, String a, String b) {
        acc.setString(a + b);
    }
}
