/*
 * Writes a model to Gson's JsonWriter by field index. Implementations supply writeHeader and
 * writeBody, and writeName and writeFieldName both default to writeHeader.
 */
package app.shop;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public interface JsonWriteable {
    void writeBody(JsonWriter jsonWriter, int i) throws IOException;

    void writeHeader(JsonWriter jsonWriter, int i) throws IOException;

    /** The property name for index i, as writeHeader writes it. */
    default void writeName(JsonWriter jsonWriter, int i) throws IOException {
        writeHeader(jsonWriter, i);
    }

    default void writeFieldName(JsonWriter jsonWriter, int i) throws IOException {
        writeHeader(jsonWriter, i);
    }
}
