/*
 * Contract for registering components and fetching them by class or by integer key, with reset and
 * level-based release.
 */
package app.shop;

public interface ComponentProvider {
    public <T> T obtainByKey(int key, Class<T> type);

    public <T> void register(T item);

    public <T> T lookup(Class<T> type);

    public void reset();

    public void release(int level);
}
