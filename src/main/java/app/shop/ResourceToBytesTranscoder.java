/*
 * Turns a GifDrawable into the raw bytes of its underlying GIF data for Glide, copying them out of
 * the drawable's buffer rather than re-encoding frames.
 */
package app.shop;

import java.nio.ByteBuffer;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.util.ByteBufferUtil;

public final class ResourceToBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {

    @Override
    public Resource<byte[]> transcode(Resource<GifDrawable> resource, Options options)
    {
        GifDrawable drawable = resource.get();
        // A read-only view is used so that reading the bytes moves this view's position, not the
        // position of the drawable's own buffer.
        ByteBuffer   buffer   = drawable.getBuffer().asReadOnlyBuffer();

        return new BytesResource(ByteBufferUtil.toBytes(buffer));
    }
}
