/*
 * Gson adapter that reads and writes CouponInfo by delegating to the object's own readJson and
 * writeJson, passing along the Gson instance and the factory or registry it was built with.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.order.entities.CouponInfo;

import java.io.IOException;

public final class CouponInfoTypeAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader factory;
    private JsonWriteable registry;

    public CouponInfoTypeAdapter(Gson gson, FieldIndexReader factory, JsonWriteable registry) {
        this.gson = gson;
        this.factory = factory;
        this.registry = registry;
    }
    
    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        // Null values are written as JSON null and a JSON null reads back as null, so a round trip
        // keeps nulls.
        if (value == null) {
            out.nullValue();
            return;
        }

        ((CouponInfo) value).writeJson(gson, out, registry);
    }
    
    @Override
    public final Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }

        CouponInfo couponInfo = new CouponInfo();
        couponInfo.readJson(gson, in, factory);
        return couponInfo;
    }
}
