package app.shop;

import java.nio.ByteBuffer;

public final class ResourceToBytesTranscoder implements u142u237<GifDrawable2, byte[]> {

    @Override
    public ValueHolder<byte[]> ι(ValueHolder<GifDrawable2> resource, u4c0u142 options)
    {
        GifDrawable2 drawable = resource.getValue();
        // Copies through a read-only view, so the GIF source buffer's position is left untouched.
        // This resource is not cleared.
        ByteBuffer   buffer   = drawable.state.frameLoader.source.getData().asReadOnlyBuffer();

        return new u4c0u491(ByteBufferUtils.toBytes(buffer));
    }
}
