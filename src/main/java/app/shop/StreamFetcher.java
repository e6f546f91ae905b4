/*
 * A Glide DataRewinder for InputStreams. The Factory wraps each incoming stream in a
 * RecyclableBufferedInputStream whose buffers come from the shared ArrayPool, and cleanup releases
 * them.
 */
package app.shop;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

/**
 * Buffers the source stream so rewindAndGet can hand it out again from the start.
 */
public final class StreamFetcher implements DataRewinder {
    private final RecyclableBufferedInputStream stream;

    public static final class Factory implements DataRewinder.Factory {
        private final ArrayPool poolRef;

        public Factory(ArrayPool byteArrayPool) {
            this.poolRef = byteArrayPool;
        }

        @Override
        public final Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @Override
        public final DataRewinder build(Object data) {
            // data is cast to InputStream, so any other type throws ClassCastException.
            return new StreamFetcher((InputStream) data, this.poolRef);
        }
    }

    @Override
    public final Object rewindAndGet() throws IOException {
        this.stream.reset();
        return this.stream;
    }

    StreamFetcher(InputStream inputStream, ArrayPool byteArrayPool) {
        this.stream = new RecyclableBufferedInputStream(inputStream, byteArrayPool);
        // The mark limit is 5 × 1024 × 1024 = 5242880 bytes, so rewinding works only while no more
        // than that has been read since construction.
        this.stream.mark(5242880);
    }

    @Override
    public final void cleanup() {
        this.stream.release();
    }
}
