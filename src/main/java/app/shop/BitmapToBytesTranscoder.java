/*
 * Compresses a decoded Bitmap into a byte array for Glide, always as JPEG at quality 100, writing
 * into an in-memory stream. Once the bytes are written, it releases the source bitmap resource.
 */
package app.shop;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public final class BitmapToBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    private final Bitmap.CompressFormat format;
    private final int                   quality;

    public BitmapToBytesTranscoder()
    {
        this(Bitmap.CompressFormat.JPEG);
    }

    private BitmapToBytesTranscoder(Bitmap.CompressFormat format)
    {
        this.format = format;
        this.quality = 100;
    }

    @Override
    public Resource<byte[]> transcode(Resource<Bitmap> resource, Options options)
    {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        resource.get().compress(format, quality, stream);
        // Recycling happens only after compress returns, because the bitmap must still be alive
        // while it is being encoded.
        resource.recycle();

        return new BytesResource(stream.toByteArray());
    }
}
