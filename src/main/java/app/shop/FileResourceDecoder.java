package app.shop;

import java.io.File;
import java.io.IOException;

import app.shop.u131u27d;
import app.shop.u4c0u142;

/**
 * Wraps the source in u131u27d with no decoding. The dimensions and options are ignored.
 */
public final class FileResourceDecoder implements ResourceDecoder2 {
    @Override
    public final ValueHolder decode(Object obj, int i, int i2, u4c0u142 options) throws IOException {
        // The source must be a File, or the cast throws ClassCastException.
        return new u131u27d((File) obj);
    }

    @Override
    public final boolean handles(Object obj, u4c0u142 options) throws IOException {
        // Claims every source, whatever its type.
        return true;
    }
}
