/*
 * A Glide context wrapper that bundles what image requests share: the array pool, registry,
 * engine, image-view target factory, per-class default transition options, default request options
 * and log level. Its base is the application context, and every field is final and set once in the
 * constructor. One GenericTransitionOptions instance is held statically for the whole class.
 */
package o;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Registry;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.engine.Engine;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTargetFactory;

import java.util.Map;

public final class GlideContext extends ContextWrapper {
    static final TransitionOptions<?, ?> DEFAULT_TRANSITION_OPTIONS = new GenericTransitionOptions<>();
    public final ArrayPool arrayPool;
    public final Registry registry;
    private final Engine engine;
    final ImageViewTargetFactory imageViewTargetFactory;
    /**
     * Keyed by class; the constructor stores the caller's map reference as is, so later changes
     * the caller makes to that map show here.
     */
    final Map<Class<?>, TransitionOptions<?, ?>> defaultTransitionOptions;
    final RequestOptions defaultRequestOptions;
    public final int logLevel;
    private final Handler mainHandler;

    public GlideContext(final Context baseContext, final ArrayPool arrayPool, Registry registry,
                    Engine engine,
                    ImageViewTargetFactory imageViewTargetFactory,
                    Map<Class<?>, TransitionOptions<?, ?>> transitionOptions,
                    RequestOptions defaultRequestOptions,
                    int logLevel) {
        // Only the application context is kept, so holding this wrapper does not hold the
        // passed-in context.
        super(baseContext.getApplicationContext());
        this.arrayPool = arrayPool;
        this.registry = registry;
        this.engine = engine;
        this.imageViewTargetFactory = imageViewTargetFactory;
        this.defaultTransitionOptions = transitionOptions;
        this.defaultRequestOptions = defaultRequestOptions;
        this.logLevel = logLevel;
        // This Handler always posts to the main thread, whichever thread builds the object.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }
}
