/*
 * Gson adapter for QueryCouponBySbomResp that hands the field work to the entity's own readJson
 * and writeJson. It keeps the Gson, FieldIndexReader and JsonWriteable given at construction and
 * passes them through on every call, handling only JSON null itself.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.product.entities.QueryCouponBySbomResp;

import java.io.IOException;

public final class CouponBySbomTypeAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader adapterFactory;
    private JsonWriteable options;

    public CouponBySbomTypeAdapter(Gson gson, FieldIndexReader adapterFactory, JsonWriteable options) {
        this.gson = gson;
        this.adapterFactory = adapterFactory;
        this.options = options;
    }

    @Override
    public final void write(JsonWriter jsonwriter, Object obj)
            throws IOException {
        // A null object becomes JSON null, so writeJson is never reached with null.
        if (obj == null) {
            jsonwriter.nullValue();
            return;
        } else {
            ((QueryCouponBySbomResp) obj).writeJson(gson, jsonwriter, options);
            return;
        }
    }

    @Override
    public final Object read(JsonReader jsonreader)
            throws IOException {
        Object obj = null;
        // The null token must be consumed with skipValue so the reader moves past it; the method
        // then returns null instead of an empty entity.
        if (com.google.gson.stream.JsonToken.NULL == jsonreader.peek()) {
            jsonreader.skipValue();
        } else {
            obj = new QueryCouponBySbomResp();
            ((QueryCouponBySbomResp) obj).readJson(gson, jsonreader, adapterFactory);
        }
        return obj;
    }
}
