package app.shop;

import java.util.LinkedList;
import java.util.List;

import com.tmall.wireless.vaf.expr.engine.data.FloatValue;
import com.tmall.wireless.vaf.expr.engine.data.IntValue;
import com.tmall.wireless.vaf.expr.engine.data.ObjValue;
import com.tmall.wireless.vaf.expr.engine.data.StrValue;

/**
 * Object pool for int, float, String and Object references
 * 
 */
public final class ExprValuePool {

    /**
     * Singleton instance of object pool
     */
    private static ExprValuePool instance;

    List<IntValue> intPool;

    List<FloatValue> floatPool;

    List<StrValue> stringPool;

    List<ObjValue> objectPool;

    /**
     * Get singleton instance of ExprValuePool
     * 
     * @return Instance of object pool
     */
    public static ExprValuePool getInstance() {
        // Created on the first call; every later call returns that same instance.
        if (instance == null) {
            instance = new ExprValuePool();
        }
        return instance;
    }

    /**
     * Constructor
     */
    private ExprValuePool() {
        // All four lists start empty, so until holders are added to them every obtain call
        // allocates a new holder.
        intPool = new LinkedList<IntValue>();
        floatPool = new LinkedList<FloatValue>();
        stringPool = new LinkedList<StrValue>();
        objectPool = new LinkedList<ObjValue>();
    }

    /**
     * Obtain an int reference
     * 
     * @param value
     *            Value to set the int reference to
     * @return Int reference
     */
    public final IntValue obtainIntHolder(final int value) {
        if (intPool.size() > 0) {
            // The holder is taken off the list before reuse, so the pool never hands the same
            // pooled holder out twice; its previous value is overwritten.
            final IntValue holder = intPool.remove(0);
            holder.mValue = value;
            return holder;
        } else {
            return new IntValue(value);
        }
    }

    /**
     * Obtain a float reference
     * 
     * @param value
     *            Value to set the float reference to
     * @return Float reference
     */
    public final FloatValue obtainFloatHolder(final float value) {
        if (floatPool.size() > 0) {
            final FloatValue holder = floatPool.remove(0);
            holder.mValue = value;
            return holder;
        } else {
            return new FloatValue(value);
        }
    }

    /**
     * Obtain a String reference
     * 
     * @param value
     *            Value to set the String to
     * @return String reference
     */
    public final StrValue obtainStringHolder(final String value) {
        if (stringPool.size() > 0) {
            final StrValue holder = stringPool.remove(0);
            holder.mValue = value;
            return holder;
        } else {
            return new StrValue(value);
        }
    }

    /**
     * Obtain an object reference
     * 
     * @param value
     *            Value to set the object reference to
     * @return Object reference
     */
    public final ObjValue obtainObjectHolder(final Object value) {
        if (objectPool.size() > 0) {
            final ObjValue holder = objectPool.remove(0);
            holder.mValue = value;
            return holder;
        } else {
            return new ObjValue(value);
        }
    }
}
