/*
 * Gson TypeAdapter for CommonSubTabMemberData that delegates the field work to the entity's own
 * writeFields and readFields, passing the writeOptions and typeMap given at construction. A JSON
 * null maps to a Java null in both directions, and read consumes the null token so the reader
 * moves past it.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.huawei.jallevio.data.bean.uikit.CommonSubTabMemberData;

import java.io.IOException;

public final class CommonSubTabMemberDataAdapter extends TypeAdapter implements ContextualAdapter {
    private FieldIndexReader typeMap;
    private Gson gson;
    private JsonWriteable writeOptions;

    public CommonSubTabMemberDataAdapter(Gson gson, FieldIndexReader typeMap,JsonWriteable writeOptions) {
        this.gson = gson;
        this.typeMap = typeMap;
        this.writeOptions = writeOptions;
    }

    /**
     * The value is cast without a check, so an object of any other type throws ClassCastException.
     */
    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        ((CommonSubTabMemberData)value).writeFields(out, writeOptions);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }

        CommonSubTabMemberData instance = new CommonSubTabMemberData();
        instance.readFields(in, typeMap);
        return instance;
    }
}
