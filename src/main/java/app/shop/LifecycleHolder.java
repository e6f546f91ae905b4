/*
 * Lifecycle owner whose LifecycleRegistry is created lazily, by ensureRegistry or by the first
 * getLifecycle call, and then reused.
 */
package app.shop;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class LifecycleHolder implements LifecycleOwner
{
    private LifecycleRegistry lifecycleRegistry = null;

    public final void ensureRegistry()
    {
        if (lifecycleRegistry == null)
        {
            lifecycleRegistry = new LifecycleRegistry(this);
        }
    }

    public final boolean hasRegistry()
    {
        return lifecycleRegistry != null;
    }

    @Override
    public Lifecycle getLifecycle()
    {
        // 未创建时自动创建
        if (lifecycleRegistry == null)
        {
            lifecycleRegistry = new LifecycleRegistry(this);
        }
        return lifecycleRegistry;
    }

    /**
     * Call ensureRegistry or getLifecycle first: before either runs, the registry is null and this
     * throws NullPointerException.
     */
    public final void handleLifecycleEvent(Lifecycle.Event event) {
        lifecycleRegistry.handleLifecycleEvent(event);
    }
}
