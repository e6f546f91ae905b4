/*
 * Gson adapter that turns AgreementInfo beans to and from JSON by delegating the field work to the
 * bean's own write and read methods. Writing passes the JsonWriteable given at construction, and
 * reading passes the FieldIndexReader. A JSON null maps to a null object in both directions.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.common.entities.AgreementInfo;

import java.io.IOException;

/**
 * Gson adapter for AgreementInfo that hands the field work to the bean's own read/write.
 */
public final class AgreementInfoAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader typeBinding;
    private JsonWriteable beanMeta;

    public AgreementInfoAdapter(Gson gson, FieldIndexReader typebinding, JsonWriteable beanmeta) {
        this.gson = gson;
        typeBinding = typebinding;
        beanMeta = beanmeta;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        // A null value is written as JSON null, so the bean's write is never called with nothing
        // to write.
        if (value == null) {
            out.nullValue();
            return;
        }
        ((AgreementInfo) value).write(out, beanMeta);
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // The null token is consumed with skipValue so the reader moves past it before null is
        // returned.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        AgreementInfo bean = new AgreementInfo();
        bean.read(in, typeBinding);
        return bean;
    }
}
