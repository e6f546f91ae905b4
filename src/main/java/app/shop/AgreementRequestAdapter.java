/*
 * Gson adapter for AgreementRequest that hands serialization to the bean. Unlike the AgreementInfo
 * adapter, it also passes the Gson instance into the bean's write and read, along with the
 * JsonWriteable or FieldIndexReader given at construction. JSON null maps to a null object in both
 * directions.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.common.entities.AgreementRequest;

import java.io.IOException;

public final class AgreementRequestAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader typeBinding;
    private JsonWriteable beanMeta;

    public AgreementRequestAdapter(Gson gson, FieldIndexReader typebinding, JsonWriteable beanmeta) {
        this.gson = gson;
        typeBinding = typebinding;
        beanMeta = beanmeta;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        ((AgreementRequest) value).write(gson, out, beanMeta);
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // The NULL token must be consumed before returning; otherwise the reader would still sit
        // on it for the next value.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        AgreementRequest bean = new AgreementRequest();
        bean.read(gson, in, typeBinding);
        return bean;
    }
}
