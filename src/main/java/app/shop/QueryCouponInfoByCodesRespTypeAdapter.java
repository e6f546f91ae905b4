/*
 * Gson adapter for QueryCouponInfoByCodesResp that hands the stream to the object's own
 * writeToJson and readFromJson. The Gson instance is passed on each call, with registry used only
 * for writing and factory only for reading.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.personalCenter.entities.QueryCouponInfoByCodesResp;

import java.io.IOException;

public final class QueryCouponInfoByCodesRespTypeAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader factory;
    private JsonWriteable registry;

    public QueryCouponInfoByCodesRespTypeAdapter(Gson gson, FieldIndexReader factory, JsonWriteable registry) {
        this.gson = gson;
        this.factory = factory;
        this.registry = registry;
    }
    
    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        ((QueryCouponInfoByCodesResp) value).writeToJson(gson, out, registry);
    }
    
    @Override
    public final Object read(JsonReader in) throws IOException {
        // A JSON null token is consumed so the reader moves on, and null is returned instead of an
        // empty response.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }

        // Each read builds a new object that fills itself from the current stream position.
        QueryCouponInfoByCodesResp queryCouponInfoByCodesResp = new QueryCouponInfoByCodesResp();
        queryCouponInfoByCodesResp.readFromJson(gson, in, factory);
        return queryCouponInfoByCodesResp;
    }
}
