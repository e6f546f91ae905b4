package com.huawei.jallevio.network.core;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;
import app.shop.StringMapTypeToken;

/**
 * Object representing a file and its parameters within an HTTP request
 *
 */
public class FileEntity {
    private String fileKey;

    private String fileName;

    private File file;

    private Map<String, String> params;

    /**
     * Retrieves the key matching the file to upload
     *
     * @return the file key
     */
    public String getFileKey() {
        return fileKey;
    }

    /**
     * Sets the key matching the file to upload
     *
     * @param fileKey the file key
     * @return the current instance
     */
    public FileEntity setFileKey(String fileKey) {
        this.fileKey = fileKey;
        return this;
    }

    /**
     * Retrieves the filename of the file to upload
     *
     * @return the file name
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * Sets the filename of the file to upload
     *
     * @param fileName the file name
     * @return the current instance
     */
    public FileEntity setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    /**
     * Retrieves the file to upload
     *
     * @return the file
     */
    public File getFile() {
        return file;
    }

    /**
     * Sets the file to upload
     *
     * @param file the file
     * @return the current instance
     */
    public FileEntity setFile(File file) {
        this.file = file;
        return this;
    }

    /**
     * Retrieves the parameters related to the file to upload
     *
     * @return the file-related parameters
     */
    public Map<String, String> getParams() {
        return params;
    }

    /**
     * Sets the parameters related to the file to upload
     *
     * @param params the file-related parameters
     */
    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    /**
     * Writes this object as JSON, with field names given by index
     *
     * @param gson       the Gson instance providing adapters
     * @param writer     the JSON writer
     * @param nameWriter writes the field name for an index
     * @throws IOException
     */
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        writer.beginObject();
        // Fields are compared against this object, not null, so null values are written as well
        if ((Object) this != fileKey) {
            // Index 662 names fileKey on write, while readJson expects fileKey under index 794.
            // Each side maps its own indexes through nameWriter or fieldIndexReader.
            nameWriter.writeName(writer, 662);
            writer.value(fileKey);
        }
        if ((Object) this != fileName) {
            nameWriter.writeName(writer, 756);
            writer.value(fileName);
        }
        if ((Object) this != file) {
            nameWriter.writeName(writer, 1080);
            // The adapter is picked with the current value, so a null file still gets an adapter
            // that can write JSON null.
            GsonAdapterHelper.getClassAdapter(gson, File.class, file).write(writer, file);
        }
        if ((Object) this != params) {
            nameWriter.writeName(writer, 548);
            // Params are written with the same StringMapTypeToken that readJson uses, so the map
            // round-trips as String to String.
            GsonAdapterHelper.getTypeAdapter(gson, new StringMapTypeToken(), params).write(writer, params);
        }
        writer.endObject();
    }

    /**
     * Reads this object from JSON, with field names resolved to indexes
     *
     * @param gson             the Gson instance providing adapters
     * @param reader           the JSON reader
     * @param fieldIndexReader resolves the next field name to an index
     * @throws IOException
     */
    @SuppressWarnings("unchecked")
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader fieldIndexReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // Keys that do not resolve to a known index reach the default branch and are skipped,
            // so extra fields in the input are tolerated.
            int index = fieldIndexReader.readIndex(reader);
            // Null has to be checked before the typed read. Every branch must consume exactly one
            // value, and a JSON null is consumed with nextNull, not with nextString or an adapter.
            boolean notNull = reader.peek() != JsonToken.NULL;
            switch (index) {
                case 104:
                    if (notNull) {
                        // A boolean is kept as its text, so true becomes "true". nextString also
                        // accepts numbers as their literal text. An object or array here throws.
                        fileName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        fileName = null;
                        reader.nextNull();
                    }
                    break;
                case 128:
                    if (notNull) {
                        // The cast is unchecked. Entry types are only as good as the adapter
                        // registered for StringMapTypeToken.
                        params = gson.getAdapter(new StringMapTypeToken()).read(reader);
                    } else {
                        params = null;
                        reader.nextNull();
                    }
                    break;
                case 794:
                    if (notNull) {
                        fileKey = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        fileKey = null;
                        reader.nextNull();
                    }
                    break;
                case 1044:
                    if (notNull) {
                        file = gson.getAdapter(File.class).read(reader);
                    } else {
                        file = null;
                        reader.nextNull();
                    }
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        // This expects the reader to be positioned at the matching end of the object. The loop
        // above consumes every name and value, including skipped ones.
        reader.endObject();
    }
}
