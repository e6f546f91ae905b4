package app.shop;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Encodes as JPEG at quality 100, so any alpha channel is lost. The options argument is ignored.
 */
public final class BitmapToBytesTranscoder implements u142u237<Bitmap, byte[]> {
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
    public ValueHolder<byte[]> ι(ValueHolder<Bitmap> resource, u4c0u142 options)
    {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        resource.getValue().compress(format, quality, stream);
        // The source holder is cleared right after encoding, so callers must not use the bitmap
        // afterwards.
        resource.clear();

        return new u4c0u491(stream.toByteArray());
    }
}
