/*
 * Glide model loader that serves a byte array already in memory as image data. buildLoadData keys
 * each request by the array and returns a fetcher. When Glide asks for data, the fetcher passes
 * the bytes through a ByteArrayDecoder and hands back the result at once. The two factories choose
 * the decoder: one wraps the bytes in a ByteBuffer, the other in an InputStream.
 */
package app.shop;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher.DataCallback;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader.LoadData;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

public final class ByteArrayLoader<Data> implements ModelLoader<byte[], Data> {
    private final ByteArrayDecoder<Data> decoder;

    /**
     * Does no I/O, so cancel and cleanup have nothing to stop or release.
     */
    static final class ByteArrayFetcher<Data> implements DataFetcher<Data> {
        private final byte[] data;
        private final ByteArrayDecoder<Data> decoder;

        @Override
        public final void cancel() {
        }

        @Override
        public final void cleanup() {
        }

        ByteArrayFetcher(byte[] bArr, ByteArrayDecoder<Data> byteArrayDecoder) {
            this.data = bArr;
            this.decoder = byteArrayDecoder;
        }

        @Override
        public final void loadData(Priority priority, DataCallback<? super Data> dataCallback) {
            // Calls back on the calling thread with the decoder's result for the whole array.
            dataCallback.onDataReady(this.decoder.decode(this.data));
        }

        @Override
        public final DataSource getDataSource() {
            // LOCAL tells Glide the data came from the device rather than from a remote source.
            return DataSource.LOCAL;
        }

        @Override
        public final Class<Data> getDataClass() {
            return this.decoder.getDataClass();
        }
    }

    public static final class ByteArrayBufferFactory implements Converter<byte[], ByteBuffer> {
        @Override
        public final ModelLoader<byte[], ByteBuffer> convert(MultiModelLoaderFactory modelLoaderRegistry) {
            return new ByteArrayLoader(new ByteArrayDecoder<ByteBuffer>() {
                @Override
                public final Class<ByteBuffer> getDataClass() {
                    return ByteBuffer.class;
                }

                @Override
                public final ByteBuffer decode(byte[] bArr) {
                    // ByteBuffer.wrap shares the array rather than copying it, so later changes to
                    // the bytes show through.
                    return ByteBuffer.wrap(bArr);
                }
            });
        }
    }

    public static final class ByteArrayStreamFactory implements Converter<byte[], InputStream> {
        @Override
        public final ModelLoader<byte[], InputStream> convert(MultiModelLoaderFactory modelLoaderRegistry) {
            return new ByteArrayLoader(new ByteArrayDecoder<InputStream>() {
                @Override
                public final Class<InputStream> getDataClass() {
                    return InputStream.class;
                }

                @Override
                public final InputStream decode(byte[] bArr) {
                    // ByteArrayInputStream reads the same array directly, without a copy.
                    return new ByteArrayInputStream(bArr);
                }
            });
        }
    }

    /**
     * Turns the raw bytes into the type Glide decodes, and names that type for getDataClass.
     */
    public interface ByteArrayDecoder<Data> {
        Class<Data> getDataClass();

        Data decode(byte[] bArr);
    }

    public ByteArrayLoader(ByteArrayDecoder<Data> byteArrayDecoder) {
        this.decoder = byteArrayDecoder;
    }

    @Override
    public final LoadData<Data> buildLoadData(byte[] bArr, int i, int i2, Options options) {
        // ObjectKey compares arrays by identity, so two different arrays holding equal bytes get
        // separate cache keys.
        return new LoadData(new ObjectKey(bArr), new ByteArrayFetcher(bArr, this.decoder));
    }

    /**
     * Accepts every byte array, including empty ones.
     */
    @Override
    public final boolean handles(byte[] bArr) {
        return true;
    }
}
