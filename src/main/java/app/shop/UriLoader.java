package app.shop;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader.LoadData;
import com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

/**
 * Loads data for {@link Uri}s with a file, android.resource or content scheme.
 *
 * @param <Data> The type of data that this loader will provide for this {@link Uri}.
 */
public final class UriLoader<Data> implements ModelLoader<Uri, Data> {
    /**
     * Only these three schemes are accepted, by exact string match. A Uri with no scheme is not
     * handled.
     */
    private static final Set<String> SCHEMES = Collections.unmodifiableSet(new HashSet<>(
            Arrays.asList(
                    ContentResolver.SCHEME_FILE,
                    ContentResolver.SCHEME_ANDROID_RESOURCE,
                    ContentResolver.SCHEME_CONTENT)));
    private final DataOpener<Data> opener;

    public UriLoader(DataOpener<Data> opener) {
        this.opener = opener;
    }

    @Override
    public boolean handles(Uri model) {
        return SCHEMES.contains(model.getScheme());
    }

    @Override
    public LoadData<Data> buildLoadData(Uri uri, int width, int height, Options options) {
        // Width, height and options do not affect the result. The opener alone decides which
        // fetcher reads the data.
        return new LoadData<>(new ObjectKey(uri), opener.open(uri));
    }

    /**
     * Opens a resource into an arbitrary data type from a {@link Uri}.
     *
     * @param <Data> The type of the opened resource.
     */
    public interface DataOpener<Data> {
        /**
         * Opens a resource for the given {@link Uri}.
         *
         * @param uri The {@link Uri} pointing to the data to load.
         */
        DataFetcher<Data> open(Uri uri);
    }

    /**
     * A factory for opening {@link InputStream InputStreams} from {@link Uri Uris}.
     */
    public static final class StreamFactory implements Converter<Uri, InputStream>, DataOpener<InputStream> {
        private final ContentResolver resolver;

        public StreamFactory(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public DataFetcher<InputStream> open(Uri uri) {
            // Each call opens a new fetcher for the Uri.
            return new StreamLocalUriFetcher(resolver, uri);
        }

        @Override
        public ModelLoader<Uri, InputStream> convert(MultiModelLoaderFactory multiFactory) {
            // The registry argument is not used, because this loader depends on no other loader. A
            // new UriLoader is returned on each call.
            return new UriLoader<>(this);
        }
    }

    /**
     * A factory for opening {@link ParcelFileDescriptor ParcelFileDescriptors} from {@link Uri Uris}
     * .
     */
    public static final class FileDescriptorFactory implements Converter<Uri, ParcelFileDescriptor>,
            DataOpener<ParcelFileDescriptor> {
        private final ContentResolver resolver;

        public FileDescriptorFactory(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public DataFetcher<ParcelFileDescriptor> open(Uri uri) {
            // Each call opens a new fetcher for the Uri.
            return new FileDescriptorLocalUriFetcher(resolver, uri);
        }

        @Override
        public ModelLoader<Uri, ParcelFileDescriptor> convert(MultiModelLoaderFactory multiFactory) {
            return new UriLoader<>(this);
        }
    }

    /**
     * A factory for opening {@link AssetFileDescriptor AssetFileDescriptors} from {@link Uri Uris}.
     */
    public static final class AssetFileDescriptorFactory implements
            Converter<Uri, AssetFileDescriptor>, DataOpener<AssetFileDescriptor> {
        private final ContentResolver resolver;

        public AssetFileDescriptorFactory(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public DataFetcher<AssetFileDescriptor> open(Uri uri) {
            // Each call opens a new fetcher for the Uri.
            return new AssetFileDescriptorLocalUriFetcher(resolver, uri);
        }

        @Override
        public ModelLoader<Uri, AssetFileDescriptor> convert(MultiModelLoaderFactory multiFactory) {
            return new UriLoader<>(this);
        }
    }
}
