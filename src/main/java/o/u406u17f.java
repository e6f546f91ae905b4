package o;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Registry;

import java.util.Map;

public final class u406u17f extends ContextWrapper {
    static final u433u279<?, ?> ɩ = new u3f2u269<>();
    public final u26au26a Ι;
    public final Registry ι;
    private final u26au19a Ɩ;
    final u269u37d ı;
    final Map<Class<?>, u433u279<?, ?>> ǃ;
    final u242u131 І;
    public final int і;
    private final Handler ɹ;

    public u406u17f(final Context baseContext, final u26au26a arrayPool, Registry registry,
                    u26au19a engine,
                    u269u37d imageViewTargetFactory,
                    Map<Class<?>, u433u279<?, ?>> transitionOptions,
                    u242u131 defaultRequestOptions,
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
