/*
 * Keeps one eagerly created instance in a nested holder, returned by getInstance.
 */
package app.shop;

public final class SingletonHolder {
    public static final class Holder {
        private static SingletonHolder instance = new SingletonHolder();

        public static SingletonHolder getInstance() {
            return instance;
        }
    }
}
