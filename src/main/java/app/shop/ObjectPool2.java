package app.shop;

import java.util.Queue;

/**
 * Subclasses supply create(). Pooled items sit in a queue created with 20.
 */
abstract class ObjectPool2<T extends Executable> {
    final Queue<T> pool = BitmapUtil.createQueue(20);

    abstract T create();
}
