/*
 * Keyed holder whose closeAll sets the closed flag and closes each stored value that implements
 * Closeable while holding the map's lock. It then runs the onCleared hook.
 */
package app.shop;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class CloseableStore {
    private final Map<String, Object> store = new HashMap<>();
    private volatile boolean closed = false;

    final void closeAll() {
        closed = true;
        if (store != null) {
            synchronized (store) {
                Iterator<Object> iterator = store.values().iterator();
                while (iterator.hasNext()) {
                    Object value = iterator.next();
                    if (value instanceof Closeable) {
                        try {
                            ((Closeable) value).close();
                        } catch (IOException e) {
                            // An IOException ends the loop, so later values stay open and
                            // onCleared is not reached.
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        }
        onCleared();
    }

    /**
     * Empty hook for subclasses, run after the stored values are closed.
     */
    public void onCleared() {
    }
}
