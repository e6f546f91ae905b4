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
    static final TransitionOptions<?, ?> ɩ = new GenericTransitionOptions<>();
    public final ArrayPool Ι;
    public final Registry ι;
    private final Engine Ɩ;
    final ImageViewTargetFactory ı;
    final Map<Class<?>, TransitionOptions<?, ?>> ǃ;
    final RequestOptions І;
    public final int і;
    private final Handler ɹ;

    public GlideContext(final Context baseContext, final ArrayPool arrayPool, Registry registry,
                    Engine engine,
                    ImageViewTargetFactory imageViewTargetFactory,
                    Map<Class<?>, TransitionOptions<?, ?>> transitionOptions,
                    RequestOptions defaultRequestOptions,
                    int logLevel) {
        // Only the application context is kept, so holding this wrapper does not hold the
        // passed-in context.
        super(baseContext.getApplicationContext());
        this.Ι = arrayPool;
        this.ι = registry;
        this.Ɩ = engine;
        this.ı = imageViewTargetFactory;
        this.ǃ = transitionOptions;
        this.І = defaultRequestOptions;
        this.і = logLevel;
        // This Handler always posts to the main thread, whichever thread builds the object.
        this.ɹ = new Handler(Looper.getMainLooper());
    }
}
