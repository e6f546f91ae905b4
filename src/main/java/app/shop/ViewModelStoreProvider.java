/*
 * Contract for objects that hand out a CacheHolder through getViewModelStore.
 */
package app.shop;

public interface ViewModelStoreProvider {
    CacheHolder getViewModelStore();
}
