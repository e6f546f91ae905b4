package app.shop;

import androidx.lifecycle.Lifecycle;

/**
 * The registry is created lazily, either by ensureRegistry or on the first getLifecycle call.
 */
public class LifecycleHolder implements PageOwner
{
    private u24du1c3 lifecycleRegistry = null;

    public final void ensureRegistry()
    {
        if (lifecycleRegistry == null)
        {
            lifecycleRegistry = new u24du1c3(this);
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
            lifecycleRegistry = new u24du1c3(this);
        }
        return lifecycleRegistry;
    }

    public final void handleLifecycleEvent(Lifecycle.Event event) {
        // Uses the registry directly, so ensureRegistry or getLifecycle must have run first.
        lifecycleRegistry.ı(u24du1c3.ι(event));
    }
}
