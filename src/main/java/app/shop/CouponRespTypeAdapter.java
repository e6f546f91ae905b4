/*
 * Converts AddCouponResp objects to and from JSON for Gson. The field work is left to the bean's
 * own writeCoupon and readCoupon methods, which receive the Gson instance plus the reader or
 * writer helper given to the constructor. A JSON null becomes a Java null and a Java null is
 * written as JSON null, so neither bean method ever sees null.
 */
package app.shop;

import com.android.vmalldata.bean.AddCouponResp;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class CouponRespTypeAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader readType;
    private JsonWriteable writeType;

    public CouponRespTypeAdapter(Gson gson, FieldIndexReader readType, JsonWriteable writeType) {
        this.readType = readType;
        this.writeType = writeType;
        this.gson = gson;
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        AddCouponResp obj = (AddCouponResp) value;
        obj.writeCoupon(this.gson, out, this.writeType);
    }

    @Override // com.google.gson.TypeAdapter
    public final Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            // The null token must be consumed so the reader is left past this value for the
            // caller.
            in.skipValue();
            return null;
        }
        AddCouponResp obj = new AddCouponResp();
        obj.readCoupon(this.gson, in, this.readType);
        return obj;
    }
}
