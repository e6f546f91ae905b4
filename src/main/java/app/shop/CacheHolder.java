/*
 * Maps string keys to CloseableStore entries; releaseAll closes each one and then empties the map.
 */
package app.shop;

import java.util.HashMap;
import java.util.Iterator;

public class CacheHolder {
    final HashMap<String, CloseableStore> entries = new HashMap<String, CloseableStore>();

    public final void releaseAll() {
        Iterator<CloseableStore> iterator = this.entries.values().iterator();
        while (iterator.hasNext()) {
            iterator.next().closeAll();
        }
        // The map is cleared only after every store has been closed.
        this.entries.clear();
    }
}
