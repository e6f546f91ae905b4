/*
 * Lets Glide read a local File as a ByteBuffer. The loader accepts every file and keys each load
 * on the File itself. It hands that File to ByteBufferFetcher, which reads the whole file through
 * ByteBufferUtil.fromFile when Glide calls loadData. The nested factory returns a new loader on
 * each convert call.
 */
package app.shop;

import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.util.ByteBufferUtil;

/** Loads any file into a byte buffer. */
public final class ByteBufferFileLoader implements ModelLoader<File, ByteBuffer> {

  @Override
  public boolean handles(File model) {
    // No check is made here; a file that cannot be read shows up later in loadData as an
    // IOException.
    return true;
  }

  @Override
  public ModelLoader.LoadData<ByteBuffer> buildLoadData(
      File model, int width, int height, Options options) {
    // Cache identity follows the File's equality, so width, height and options do not affect the
    // key.
    return new ModelLoader.LoadData<>(new ObjectKey(model), new ByteBufferFetcher(model));
  }

  /** Factory for loading {@link ByteBuffer}s from a {@link File}. */
  public static final class ByteBufferFileLoaderFactory
      implements Converter<File, ByteBuffer> {

    @Override
    public ModelLoader<File, ByteBuffer> convert(MultiModelLoaderFactory loaderFactory) {
      return new ByteBufferFileLoader();
    }
  }

  static final class ByteBufferFetcher implements DataFetcher<ByteBuffer> {
    private final File file;

    ByteBufferFetcher(File file) {
      this.file = file;
    }

    @Override
    public void cleanup() {
      // Do nothing.
    }

    @Override
    public void cancel() {
      // Do nothing.
    }

    @Override
    public Class<ByteBuffer> getDataClass() {
      return ByteBuffer.class;
    }

    @Override
    public DataSource getDataSource() {
      return DataSource.LOCAL;
    }

    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback<? super ByteBuffer> callback) {
      ByteBuffer result;
      try {
        result = ByteBufferUtil.fromFile(file);
      } catch (IOException e) {
        // The failure is logged only when debug logging is on for this tag. It is always reported
        // to the callback, and the return prevents onDataReady from running.
        if (Log.isLoggable("ByteBufferFileLoader", Log.DEBUG)) {
          Log.d("ByteBufferFileLoader", "Failed to obtain ByteBuffer for file", e);
        }
        callback.onLoadFailed(e);
        return;
      }

      callback.onDataReady(result);
    }
  }
}
