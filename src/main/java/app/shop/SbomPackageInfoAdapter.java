/*
 * Gson adapter for SbomPackageInfo that hands field-level reading and writing to the bean's own
 * readJson and writeJson, passing along the Gson instance and the reader or writer helper supplied
 * at construction. A null value is written as JSON null, and a JSON null is consumed and read as
 * null.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.product.entities.SbomPackageInfo;

import java.io.IOException;

public final class SbomPackageInfoAdapter extends TypeAdapter<SbomPackageInfo> implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader infoType;
    private JsonWriteable factory;

    public SbomPackageInfoAdapter(Gson gson, FieldIndexReader infoType, JsonWriteable factory) {
        this.gson = gson;
        this.infoType = infoType;
        this.factory = factory;
    }

    @Override
    public final void write(JsonWriter out, SbomPackageInfo value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        value.writeJson(this.gson, out, this.factory);
    }

    @Override
    public final SbomPackageInfo read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        // An empty bean is created first and then filled from the stream.
        SbomPackageInfo bean = new SbomPackageInfo();
        bean.readJson(this.gson, in, this.infoType);
        return bean;
    }
}
