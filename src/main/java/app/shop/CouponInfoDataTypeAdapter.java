/*
 * Gson TypeAdapter for CouponInfoData that hands field-level reading and writing to the bean's own
 * readFields and writeFields. It passes along the Gson instance and the field-adapter tables given
 * to the constructor. JSON null maps to a Java null in both directions.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.huawei.jallevio.data.bean.uikit.CouponInfoData;

import java.io.IOException;

public final class CouponInfoDataTypeAdapter extends TypeAdapter implements ContextualAdapter {

    private FieldIndexReader readAdapters;

    private Gson gson;

    private JsonWriteable writeAdapters;

    public CouponInfoDataTypeAdapter(Gson gson, FieldIndexReader readAdapters, JsonWriteable writeAdapters) {
        this.gson = gson;
        this.readAdapters = readAdapters;
        this.writeAdapters = writeAdapters;
    }

    /**
     * A null value is written as JSON null, so writeFields is only called on real instances.
     */
    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        ((CouponInfoData) value).writeFields(gson, out, writeAdapters);
    }

    @Override
    public final Object read(JsonReader json) throws IOException {
        // The null token is consumed so the reader stays positioned for the next value.
        if (json.peek() == JsonToken.NULL) {
            json.skipValue();
            return null;
        }
        CouponInfoData result = new CouponInfoData();
        result.readFields(gson, json, readAdapters);
        return result;
    }
}
