package app.shop;

import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import app.shop.u27fu24d;
import app.shop.u287u1c3;
import app.shop.u3f3u4c0;
import app.shop.u406u27a;
import app.shop.u406u3f2;
import app.shop.u4c0u142;
import app.shop.u56c;

/** Loads any file into a byte buffer. */
public final class ByteBufferFileLoader implements u3f3u4c0<File, ByteBuffer> {

  /**
   * Every file is accepted. No model is ever rejected.
   */
  @Override
  public boolean ǃ(File model) {
    return true;
  }

  @Override
  public u3f3u4c0.if_<ByteBuffer> ι(
      File model, int width, int height, u4c0u142 options) {
    // Width, height and options are ignored. The result depends only on the file.
    return new u3f3u4c0.if_<>(new u287u1c3(model), new ByteBufferFetcher(model));
  }

  /** Factory for loading {@link ByteBuffer}s from a {@link File}. */
  public static final class ByteBufferFileLoaderFactory
      implements u406u27a<File, ByteBuffer> {

    @Override
    public u3f3u4c0<File, ByteBuffer> ǃ(u406u3f2 loaderFactory) {
      return new ByteBufferFileLoader();
    }
  }

  static final class ByteBufferFetcher implements u56c<ByteBuffer> {
    private final File file;

    ByteBufferFetcher(File file) {
      this.file = file;
    }

    @Override
    public void ǃ() {
      // Do nothing.
    }

    @Override
    public void ι() {
      // Do nothing.
    }

    @Override
    public Class<ByteBuffer> ı() {
      return ByteBuffer.class;
    }

    @Override
    public DataSource Ι() {
      // Data comes from a local file.
      return DataSource.LOCAL;
    }

    @Override
    public void ι(Priority priority, u56c.u1c3<? super ByteBuffer> callback) {
      ByteBuffer result;
      try {
        result = u27fu24d.ı(file);
      } catch (IOException e) {
        if (Log.isLoggable("ByteBufferFileLoader", Log.DEBUG)) {
          Log.d("ByteBufferFileLoader", "Failed to obtain ByteBuffer for file", e);
        }
        callback.ɩ(e);
        return;
      }

      callback.ι(result);
    }
  }
}
