package app.shop;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * Maps a JSON property name (or a string value) to its index in the key table, -1 when the text is
 * not in it. The generated read code asks for the name's index under several method names; each
 * of them reads the next property name.
 */
public interface FieldIndexReader {
    int readNameIndex(JsonReader reader) throws IOException;

    int readValueIndex(JsonReader reader) throws IOException;

    default int readIndex(JsonReader reader) throws IOException {
        return readNameIndex(reader);
    }

    default int readFieldIndex(JsonReader reader) throws IOException {
        return readNameIndex(reader);
    }

    default int nextFieldIndex(JsonReader reader) throws IOException {
        return readNameIndex(reader);
    }

    default int readFieldId(JsonReader reader) throws IOException {
        return readNameIndex(reader);
    }

    default int nextFieldId(JsonReader reader) throws IOException {
        return readNameIndex(reader);
    }

    default int readName(JsonReader reader) throws IOException {
        return readNameIndex(reader);
    }

    default int nextNameIndex(JsonReader reader) throws IOException {
        return readNameIndex(reader);
    }

    default int readField(JsonReader reader) throws IOException {
        return readNameIndex(reader);
    }

    default int nextIndex(JsonReader reader) throws IOException {
        return readNameIndex(reader);
    }

    default int readNameId(JsonReader reader) throws IOException {
        return readNameIndex(reader);
    }
}
