/*
 * Gson adapter for QueryUserOrderCountsResp that delegates to the bean's writeJson and readJson.
 * writeJson gets the JsonWriteable, and readJson gets the Gson instance plus the FieldIndexReader,
 * all supplied at construction. A null object is written as JSON null, and a JSON null token is
 * consumed and read back as null.
 */
package app.shop;

import com.android.vmalldata.bean.QueryUserOrderCountsResp;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class QueryUserOrderCountsAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader typeBinding;
    private JsonWriteable beanMeta;

    public QueryUserOrderCountsAdapter(Gson gson, FieldIndexReader typebinding, JsonWriteable beanmeta) {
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
        ((QueryUserOrderCountsResp) value).writeJson(out, beanMeta);
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // The NULL token is consumed so the reader is positioned after it when null is returned.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        QueryUserOrderCountsResp bean = new QueryUserOrderCountsResp();
        bean.readJson(gson, in, typeBinding);
        return bean;
    }
}
