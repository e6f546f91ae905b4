/*
 * Glide model loader that opens a local File as a chosen data type, such as an InputStream or a
 * read-only ParcelFileDescriptor. A factory built around a FileOpener creates the loader. For each
 * request the loader returns LoadData keyed on the File, plus a fetcher that opens the file when
 * Glide asks for data and closes it in cleanup. The FileOpener decides the data class and how the
 * data is opened and closed, and the loader accepts every File.
 */
package app.shop;

import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

public final class FileLoader<Data> implements ModelLoader<File, Data> {
    private final FileOpener<Data> opener;

    /**
     * Strategy for one data type: open turns a File into data, close releases it, and getDataClass
     * reports that type to Glide.
     */
    public interface FileOpener<Data> {
        void close(Data data) throws IOException;

        Class<Data> getDataClass();

        Data open(File file) throws FileNotFoundException;
    }

    /**
     * Factory that Glide calls to obtain the loader; each convert call builds a new FileLoader
     * that shares this factory's opener.
     */
    public static class BaseFileFactory<Data> implements Converter<File, Data> {
        private final FileOpener<Data> opener;

        public BaseFileFactory(FileOpener<Data> fileOpener) {
            this.opener = fileOpener;
        }

        @Override
        public final ModelLoader<File, Data> convert(MultiModelLoaderFactory multiModelLoaderFactory) {
            return new FileLoader(this.opener);
        }
    }

    public static final class InputStreamFactory extends BaseFileFactory<InputStream> {
        public InputStreamFactory() {
            // Opener backed by FileInputStream; a file that does not exist or cannot be opened
            // surfaces as FileNotFoundException from open.
            super(new FileOpener<InputStream>() {
                @Override
                public final void close(InputStream inputStream) throws IOException {
                    inputStream.close();
                }

                @Override
                public final Class<InputStream> getDataClass() {
                    return InputStream.class;
                }

                @Override
                public final InputStream open(File file) throws FileNotFoundException {
                    return new FileInputStream(file);
                }
            });
        }
    }

    public static final class ParcelFileDescriptorFactory extends BaseFileFactory<ParcelFileDescriptor> {
        public ParcelFileDescriptorFactory() {
            super(new FileOpener<ParcelFileDescriptor>() {
                @Override
                public final void close(ParcelFileDescriptor parcelFileDescriptor) throws IOException {
                    parcelFileDescriptor.close();
                }

                @Override
                public final Class<ParcelFileDescriptor> getDataClass() {
                    return ParcelFileDescriptor.class;
                }

                @Override
                public final ParcelFileDescriptor open(File file) throws FileNotFoundException {
                    // The descriptor is opened read-only; ParcelFileDescriptor.open throws
                    // FileNotFoundException when the file cannot be opened.
                    return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                }
            });
        }
    }

    /**
     * Fetcher for a single File; it keeps the opened data between loadData and cleanup so that
     * cleanup can close it.
     */
    static final class FileFetcher<Data> implements DataFetcher<Data> {
        private Data data;
        private final File file;
        private final FileOpener<Data> opener;

        @Override
        public final void cancel() {
        }

        FileFetcher(File file, FileOpener<Data> fileOpener) {
            this.file = file;
            this.opener = fileOpener;
        }

        @Override
        public final void loadData(Priority priority, DataFetcher.DataCallback<? super Data> dataCallback) {
            try {
                // The file is opened here, when Glide runs the fetch, not when the LoadData is
                // built.
                this.data = this.opener.open(this.file);
            } catch (FileNotFoundException e) {
                // The failure is logged only when debug logging is enabled for the FileLoader tag,
                // then reported to Glide; this.data is not assigned when open throws.
                if (Log.isLoggable("FileLoader", Log.DEBUG)) {
                    Log.d("FileLoader", "Failed to open file", e);
                }
                dataCallback.onLoadFailed(e);
                return;
            }
            dataCallback.onDataReady(this.data);
        }

        @Override
        public final void cleanup() {
            Data data = this.data;
            if (data != null) {
                try {
                    // An IOException from close is swallowed, so cleanup does not propagate it to
                    // Glide.
                    this.opener.close(data);
                } catch (IOException unused) {
                }
            }
        }

        @Override
        public final Class<Data> getDataClass() {
            return this.opener.getDataClass();
        }

        @Override
        public final DataSource getDataSource() {
            // Data read from a File is reported to Glide as coming from a local source.
            return DataSource.LOCAL;
        }
    }

    @Override
    public final boolean handles(File file) {
        // Any File is accepted; whether it exists is only found out when the fetcher tries to open
        // it.
        return true;
    }

    public FileLoader(FileOpener<Data> fileOpener) {
        this.opener = fileOpener;
    }

    @Override
    public final ModelLoader.LoadData<Data> buildLoadData(File file, int i, int i2, Options options) {
        File file2 = file;
        // The ObjectKey over the File is the cache key, so two File objects with the same path
        // share a key; width, height and options affect neither the key nor the fetcher.
        return new ModelLoader.LoadData<>(new ObjectKey(file2), new FileFetcher(file2, this.opener));
    }
}
