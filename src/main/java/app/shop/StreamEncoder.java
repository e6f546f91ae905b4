/*
 * Glide Encoder that copies an InputStream into a file and returns true only when every byte was
 * written and the file closed without error. The copy uses a 64 KiB byte array borrowed from the
 * given pool, and the array is handed back once the copy ends.
 */
package app.shop;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;

public final class StreamEncoder implements Encoder<InputStream> {
    private static final int BUFFER_SIZE_BYTES = 64 * 1024;
    private static final String TAG = "StreamEncoder";

    private final ComponentProvider byteArrayPool;

    public StreamEncoder(ComponentProvider byteArrayPool) {
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public final boolean encode(InputStream data, File file, Options options) {
        return writeStream(data, file);
    }

    private boolean writeStream(InputStream is, File file) {
        byte[] buffer = byteArrayPool.obtainByKey(BUFFER_SIZE_BYTES, byte[].class);
        boolean success = false;
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            int read;
            // Reads until read returns -1 and writes only the bytes filled in each pass, so a
            // short final read writes no stale data.
            while ((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            // Closing inside the try lets a close failure count as failure; the second close in
            // finally then has no effect on a FileOutputStream.
            os.close();
            success = true;
        } catch (IOException e) {
            // Errors are logged only when debug logging is on for this tag, and the method returns
            // false.
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    // Do nothing.
                }
            }
            // The buffer goes back to the pool on every path, including errors; the input stream
            // is left open for the caller.
            byteArrayPool.register(buffer);
        }

        return success;
    }
}
