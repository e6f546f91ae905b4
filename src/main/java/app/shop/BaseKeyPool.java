/*
 * Base for pools that hold Executable items in a queue, with subclasses building new items through
 * create.
 */
package app.shop;

import java.util.Queue;

import com.bumptech.glide.util.Util;

abstract class BaseKeyPool<T extends Executable> {
    final Queue<T> queue = Util.createQueue(20);

    abstract T create();
}
