/*
 * Glide transcoder that hands back its input resource unchanged; get() casts one shared instance
 * to any Z, which holds because transcode only returns its argument.
 */
package app.shop;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * 资源通用转换器：将数据类型转换为同类型
 */
// Resource<Z> => Resource<Z>
public final class IdentityTransformation<Z> implements ResourceTranscoder<Z, Z> {
    private static final IdentityTransformation<?> INSTANCE = new IdentityTransformation();

    public static <Z> ResourceTranscoder<Z, Z> get() {
        return (ResourceTranscoder<Z, Z>) INSTANCE;
    }

    @Override
    public Resource<Z> transcode(Resource<Z> toTranscode, Options options) {
        return toTranscode;
    }
}
