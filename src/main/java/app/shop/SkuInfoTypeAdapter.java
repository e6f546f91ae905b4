/*
 * Gson TypeAdapter that turns SkuInfo objects into JSON and back by handing the stream to the
 * bean's own writeTo and readFrom methods. The constructor's Gson instance and helpers are passed
 * through as they are: fieldContext on writes and fieldBinding on reads. A null value writes a
 * JSON null, and a JSON null token is consumed and read back as null.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.product.entities.SkuInfo;

import java.io.IOException;

public final class SkuInfoTypeAdapter extends TypeAdapter
        implements ContextualAdapter {

    private Gson gson;
    private FieldIndexReader fieldBinding;
    private JsonWriteable fieldContext;

    public SkuInfoTypeAdapter(Gson gson, FieldIndexReader fieldBinding, JsonWriteable fieldContext) {
        this.gson = gson;
        this.fieldBinding = fieldBinding;
        this.fieldContext = fieldContext;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        SkuInfo bean = (SkuInfo) value;
        bean.writeTo(gson, out, fieldContext);
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        SkuInfo bean = new SkuInfo();
        bean.readFrom(gson, in, fieldBinding);
        return bean;
    }
}
