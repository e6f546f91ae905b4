package com.huawei.jallevio.network.core;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.huawei.jallevio.network.HttpProgressCallback;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Implementation of {@link RequestBody} for uploading files
 * along with progress notifications
 *
 */
public class FileRequestBody extends RequestBody {
    /**
     * The log tag
     */
    private static final String TAG = "FileRequestBody";

    /**
     * Buffer size for data upload
     */
    private static final long SEGMENT_SIZE = 10 * 1024;

    /**
     * The file to upload
     */
    private File file;

    /**
     * The user's implementation of the progress callback
     */
    private HttpProgressCallback callback;

    /**
     * Length passed to the progress callback
     */
    private long fileLength;

    /**
     * Constructor for initializing the request body with the required parameters
     *
     * @param file     file to upload
     * @param callback callback for receiving upload progress notifications
     */
    public FileRequestBody(File file, HttpProgressCallback callback) {
        this.file = file;
        this.callback = callback;
        this.fileLength = file != null ? file.length() : 0;
    }

    /**
     * This leaves file and callback null. contentType, contentLength and writeTo all dereference
     * file, so it has to be set, for example by readJson, before the body is used.
     */
    public FileRequestBody() {}

    /**
     * Retrieves the MIME type associated with the file to upload
     *
     * @return the MIME type of the file
     */
    @Override
    public MediaType contentType() {
        // This guesses only from the file name's extension and gives null or empty when the
        // extension is unknown.
        String type = HttpURLConnection.guessContentTypeFromName(file.getName());
        if (TextUtils.isEmpty(type)) {
            type = "application/octet-stream";
        }
        // Only a trailing "/jpg" is rewritten, for example "image/jpg" becomes "image/jpeg".
        type = type.replaceFirst("\\/jpg$", "/jpeg");
        return MediaType.parse(type);
    }

    /**
     * Uploaded length of the file
     *
     * @return the length of the file to upload
     * @throws IOException
     */
    @Override
    public long contentLength() throws IOException {
        // File.length() returns 0 for a missing file, so the declared length can differ from what
        // writeTo sends.
        return file.length();
    }

    /**
     * Writes the content of this request to sink
     *
     * @param sink the sink to write the content
     * @throws IOException
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // With a null sink nothing is written and no progress is reported.
        if (sink == null) {
            return;
        }

        Source source = null;
        try {
            source = Okio.source(file);
            long bytes = 0;
            long readBytes;
            // Each read moves at most SEGMENT_SIZE (10240) bytes into the sink's buffer. A
            // 25000-byte file reports progress at 10240, 20480 and 25000.
            while ((readBytes = source.read(sink.buffer(), SEGMENT_SIZE)) != -1) {
                bytes += readBytes;
                // Flushing after every segment keeps the buffer at about one segment and makes the
                // reported bytes match what was handed to the sink.
                sink.flush();
                // fileLength is set by the two-argument constructor or by readJson. A null
                // callback throws here, the exception is logged and rethrown below, and the
                // upload ends.
                callback.progressing(fileLength, bytes);
            }
        } catch (Exception e) {
            // Failures are logged and rethrown, so a body that was cut short is not treated as
            // sent.
            Logger.e(TAG, e.getStackTrace());
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        } finally {
            // source stays null if Okio.source itself threw.
            if (source != null) {
                try {
                    source.close();
                } catch (Exception e) {
                    Logger.e(TAG, e.getStackTrace());
                }
            }
        }
    }

    /**
     * Writes this object as JSON, with field names given by index
     *
     * @param gson       the Gson instance providing adapters
     * @param writer     the JSON writer
     * @param nameWriter writes the field name for an index
     */
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable nameWriter) {
        try {
            writer.beginObject();
            // Fields are compared against this object, not null, so null values are written as well
            if ((Object) this != file) {
                nameWriter.writeName(writer, 1080);
                GsonAdapterHelper.getClassAdapter(gson, File.class, file).write(writer, file);
            }
            if ((Object) this != callback) {
                nameWriter.writeName(writer, 121);
                GsonAdapterHelper.getClassAdapter(gson, HttpProgressCallback.class, callback).write(writer, callback);
            }
            // fileLength is a primitive, so it is always written, without the check used for the
            // other fields.
            nameWriter.writeName(writer, 242);
            Long length = fileLength;
            GsonAdapterHelper.getClassAdapter(gson, long.class, length).write(writer, length);
            writer.endObject();
        } catch (Throwable e) {
            // A checked IOException from the writer is rethrown unchanged even though this method
            // declares none.
            throw sneakyThrow(e);
        }
    }

    /**
     * Reads this object from JSON, with field names resolved to indexes
     *
     * @param gson             the Gson instance providing adapters
     * @param reader           the JSON reader
     * @param fieldIndexReader resolves the next field name to an index
     */
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader fieldIndexReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                int index = fieldIndexReader.readIndex(reader);
                // The inner loop exists so the null cases can fall through to the shared nextNull.
                // Every other path breaks after consuming one value.
                while (true) {
                    boolean notNull = reader.peek() != JsonToken.NULL;
                    if (index == 380) {
                        if (notNull) {
                            // This runs only for a non-null value, so unboxing into the long
                            // cannot hit null.
                            fileLength = gson.getAdapter(Long.class).read(reader);
                            break;
                        }
                    } else if (index == 496) {
                        if (notNull) {
                            callback = gson.getAdapter(HttpProgressCallback.class).read(reader);
                            break;
                        }
                        callback = null;
                    } else if (index == 1016) {
                        // the value for this index is skipped
                        reader.skipValue();
                        break;
                    } else if (index == 1044) {
                        if (notNull) {
                            file = gson.getAdapter(File.class).read(reader);
                            break;
                        }
                        file = null;
                    } else {
                        reader.skipValue();
                        break;
                    }
                    // A null fileLength also ends up here and keeps its previous value, because a
                    // primitive cannot hold null.
                    reader.nextNull();
                    break;
                }
            }
            reader.endObject();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Rethrows the given throwable without declaring it
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception escape without a throws clause. The method
        // never returns, and the return type only lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
