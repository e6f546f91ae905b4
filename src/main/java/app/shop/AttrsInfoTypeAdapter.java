/*
 * Gson adapter that converts AttrsInfo to and from JSON. It handles JSON null itself and hands all
 * field work to AttrsInfo's own readAttrs and writeAttrs, together with the reader and writer
 * helpers given at construction.
 */
package app.shop;

import com.android.vmalldata.bean.AttrsInfo;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class AttrsInfoTypeAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private JsonWriteable fieldWriter;
    private FieldIndexReader typeRegistry;

    // 构造方法，接受Gson对象、FieldIndexReader实例和JsonWriteable实例作为参数
    public AttrsInfoTypeAdapter(Gson gson, FieldIndexReader typeRegistry, JsonWriteable fieldWriter) {
        this.gson = gson;
        this.typeRegistry = typeRegistry;
        this.fieldWriter = fieldWriter;
    }

    // 将Java对象写入JSON输出流
    public final void write(JsonWriter out, Object value) throws IOException {
        // A null value is written as JSON null without calling AttrsInfo.
        if (value == null) {
            out.nullValue();
        } else {
            ((AttrsInfo) value).writeAttrs(out, fieldWriter);
        }
    }

    // 从JSON输入流中读取Java对象
    public final Object read(JsonReader in) throws IOException {
        // skipValue consumes the null token so the reader moves past it before null is returned;
        // any other token starts a fresh AttrsInfo that reads its own fields.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        } else {
            AttrsInfo attrsInfo = new AttrsInfo();
            attrsInfo.readAttrs(in, typeRegistry);
            return attrsInfo;
        }
    }
}
