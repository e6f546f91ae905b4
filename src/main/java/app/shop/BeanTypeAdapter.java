/*
 * Gson adapter that hands TypedBean values to the bean's own writeTo and readFrom, passing along
 * the Gson instance and the field-index reader and writer given at construction. A Java null is
 * written as JSON null, and a JSON null token is consumed and read back as null.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class BeanTypeAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader fieldReader;
    private JsonWriteable fieldWriter;

    public BeanTypeAdapter(Gson gson, FieldIndexReader fieldReader, JsonWriteable fieldWriter) {
        this.gson = gson;
        this.fieldReader = fieldReader;
        this.fieldWriter = fieldWriter;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        // Any non-null value must be a TypedBean, or this cast throws ClassCastException.
        TypedBean bean = (TypedBean) value;
        bean.writeTo(gson, out, fieldWriter);
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        TypedBean bean = new TypedBean();
        bean.readFrom(gson, in, fieldReader);
        return bean;
    }
}
