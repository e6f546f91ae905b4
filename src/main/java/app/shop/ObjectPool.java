/*
 * Reuses the first pooled LayoutBox, removing it from items, or creates a PoolEntry from
 * host.getHost() when the pool is empty.
 */
package app.shop;

public final class ObjectPool extends AbstractPool {

    @Override
    public final LayoutBox obtain(final EngineService host) {
        // 复用池中的对象
        if (this.items.size() > 0) {
            return this.items.remove(0); // 取出第一个
        }
        // 池为空时新建
        return new PoolEntry(host.getHost());

    }

}
