package app.shop;

import java.io.File;
import java.io.IOException;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.file.FileResource;

/**
 * Wraps the source in FileResource with no decoding. The dimensions and options are ignored.
 */
public final class FileResourceDecoder implements ResourceDecoder {
    @Override
    public final Resource decode(Object obj, int i, int i2, Options options) throws IOException {
        // The source must be a File, or the cast throws ClassCastException.
        return new FileResource((File) obj);
    }

    @Override
    public final boolean handles(Object obj, Options options) throws IOException {
        // Claims every source, whatever its type.
        return true;
    }
}
