/*
 * Gson TypeAdapter for UserRmaInfoVo that hands field-level work to the bean. write calls
 * writeJson with the Gson instance and the JsonWriteable, and read creates a new bean and calls
 * readJson with the Gson instance and the FieldIndexReader. JSON null maps to Java null in both
 * directions.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.order.entities.UserRmaInfoVo;

import java.io.IOException;

/**
 * 服务信息
 */
public final class UserRmaInfoTypeAdapter extends TypeAdapter<Object> implements ContextualAdapter {
    private JsonWriteable fieldBinder;
    private FieldIndexReader fieldMapper;

    private Gson gson;

    /**
     * 解析类
     *
     * @param gson        gson
     * @param fieldMapper 字段读取
     * @param fieldBinder 字段写入
     */
    public UserRmaInfoTypeAdapter(Gson gson, FieldIndexReader fieldMapper, JsonWriteable fieldBinder) {
        this.gson = gson;
        this.fieldMapper = fieldMapper;
        this.fieldBinder = fieldBinder;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        // Any non-null value must be a UserRmaInfoVo, or the cast throws ClassCastException.
        UserRmaInfoVo bean = (UserRmaInfoVo) value;
        bean.writeJson(gson, out, fieldBinder);
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            // skipValue consumes the null token, so the reader is past it when null is returned.
            in.skipValue();
            return null;
        }

        UserRmaInfoVo bean = new UserRmaInfoVo();
        bean.readJson(gson, in, fieldMapper);
        return bean;
    }
}
