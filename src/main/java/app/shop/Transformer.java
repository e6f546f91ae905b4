/*
 * Returns a transformed ValueHolder, given a context and two int arguments; it also serves as a
 * Key.
 */
package app.shop;

import android.content.Context;

public interface Transformer<T> extends Key {
    ValueHolder<T> transform(Context context, ValueHolder<T> valueHolder, int i, int i2);
}
