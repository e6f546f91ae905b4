/*
 * Keeps Glide transcoders in registration order, keyed by source and result class, and looks one
 * up for a requested conversion. A lookup first checks whether the source class is already
 * assignable to the wanted class, which needs no conversion. Otherwise the entries are scanned,
 * and the first one whose source accepts the given class and whose result is assignable to the
 * wanted class wins. All public methods synchronize on the registry, so registration and lookup
 * may come from different threads.
 */
package app.shop;

import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public final class TranscoderRegistry {
    static final class TranscoderEntry<Z, R>
    {
        final Class<Z>                   sourceClass;
        final Class<R>                   resourceClass;
        final ResourceTranscoder<Z, R>             transcoder;

        TranscoderEntry(Class<Z> sourceClass, Class<R> resourceClass, ResourceTranscoder<Z, R> transcoder)
        {
            this.sourceClass = sourceClass;
            this.resourceClass = resourceClass;
            this.transcoder = transcoder;
        }
    }
    private final List<TranscoderEntry<?, ?>> entries = new ArrayList();

    /**
     * 注册一个新的转码器
     */
    public synchronized <Z, R> void register(Class<Z> sourceClass, Class<R> resourceClass, ResourceTranscoder<Z, R> factory)
    {
        entries.add(new TranscoderEntry(sourceClass, resourceClass, factory));
    }

    /**
     * 获取符合条件的第一个转码器
     */
    @SuppressWarnings("unchecked")
    public synchronized <Z, R> ResourceTranscoder<Z, R> getTranscoder(Class<Z> sourceClass, Class<R> resourceClass)
    {
        // 1. 源类可赋值给目标类时直接返回身份转码器
        if (resourceClass.isAssignableFrom(sourceClass))
        {
            return (ResourceTranscoder<Z, R>) IdentityTransformation.get();
        }
        // 2. 遍历寻找支持该转换的转码器
        for (TranscoderEntry<?, ?> entry : entries)
        {
            // Both sides are matched by assignability. For example, an entry from Object to String
            // serves a request from Integer to CharSequence.
            if (entry.sourceClass.isAssignableFrom(sourceClass) && (resourceClass.isAssignableFrom(entry.resourceClass)))
            {
                return (ResourceTranscoder<Z, R>) entry.transcoder;
            }
        }

        // Reached when no entry matches, which includes the case where nothing has been
        // registered.
        throw new IllegalArgumentException("No transcoder registered to transcode from " + sourceClass + " to " + resourceClass);
    }

    /**
     * 获取所有可用的转换类型
     */
    public synchronized <Z, R> List<Class<R>> getTranscodeClasses(Class<Z> sourceClass, Class<R> resourceClass)
    {
        List<Class<R>> types = new ArrayList();
        // 若源类直接可赋值给目标类，直接添加目标类型
        if (resourceClass.isAssignableFrom(sourceClass))
        {
            types.add(resourceClass);
            // 返回目标类型
            return types;
        }
        for (TranscoderEntry<?, ?> entry : entries)
        {
            if (entry.sourceClass.isAssignableFrom(sourceClass) && (resourceClass.isAssignableFrom(entry.resourceClass)))
            {
                // The requested class is added, not the entry's own result class, once for each
                // matching entry. An empty list means no conversion is available.
                types.add(resourceClass);
            }
        }

        return types;
    }
}
