/*
 * Gson TypeAdapter that hands BundleProductVO conversion to the object itself. On write, a null
 * value becomes JSON null; anything else is cast to BundleProductVO and serialized by its
 * writeJson using the Gson instance and the JsonWriteable context. On read, a JSON null returns
 * null; otherwise a new, empty BundleProductVO is filled by its readJson using the
 * FieldIndexReader.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.order.entities.BundleProductVO;

import java.io.IOException;

public final class BundleProductVOTypeAdapter extends TypeAdapter implements ContextualAdapter {

    private Gson gson;
    private FieldIndexReader binder;
    private JsonWriteable factoryContext;

    public BundleProductVOTypeAdapter(Gson gson,  FieldIndexReader binder, JsonWriteable factoryContext) {
        this.gson = gson;
        this.binder = binder;
        this.factoryContext = factoryContext;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        BundleProductVO object = (BundleProductVO) value;
        object.writeJson(gson, out, factoryContext);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            // Consuming the null token leaves the reader positioned at the next value.
            in.skipValue();
            return null;
        }

        BundleProductVO target = new BundleProductVO();
        target.readJson(gson, in, binder);
        return target;
    }
}
