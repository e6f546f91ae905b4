/*
 * Gson type adapter that turns BaseAddressInfo objects into JSON and back by letting the object do
 * the field work. Writing calls writeJson with the stored JsonWriteable, and reading fills a new
 * instance through readJson with the stored FieldIndexReader. A JSON null maps to Java null in
 * both directions.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.order.entities.BaseAddressInfo;

import java.io.IOException;

/**
 * 地址信息适配器
 */
public final class BaseAddressInfoAdapter extends TypeAdapter implements ContextualAdapter {
    /** gson */
    private Gson gson;
    /** 适配器类 */
    private FieldIndexReader binder;
    /** 数据管道助手 */
    private JsonWriteable writerDelegate;

    /**
     * 构造函数
     * 
     * @param gson gson
     * @param binder 适配器
     * @param atype 类
     */
    public BaseAddressInfoAdapter(Gson gson, FieldIndexReader binder, JsonWriteable atype) {
        // Within this class the binder serves only read and the writer delegate serves only write.
        this.gson = gson;
        this.binder = binder;
        this.writerDelegate = atype;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        BaseAddressInfo v = (BaseAddressInfo)value;
        v.writeJson(out, writerDelegate);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        // The null token is consumed with skipValue so the reader moves past it before null is
        // returned.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        BaseAddressInfo v = new BaseAddressInfo();
        v.readJson(in, binder);
        return v;
    }
}
