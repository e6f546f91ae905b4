/*
 * Gson TypeAdapter that turns a CarrierInvoice into JSON and back by handing the stream to the
 * entity's own writeJson and readJson methods. It passes along the shared Gson, plus the write
 * strategy or the field registry given at construction.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.order.entities.CarrierInvoice;

import java.io.IOException;

/**
 * CarrierInvoice 的 Gson 类型适配器
 *
 */
public final class CarrierInvoiceAdapter extends TypeAdapter implements ContextualAdapter{

    private Gson gson;

    private FieldIndexReader registry;

    private JsonWriteable strategy;

    public CarrierInvoiceAdapter(Gson gson, FieldIndexReader registry, JsonWriteable strategy) {
        this.gson = gson;
        this.registry = registry;
        this.strategy = strategy;
    }

    @Override
    public void write(JsonWriter out, Object record) throws IOException {

        if (null == record) {
            out.nullValue();
            return;
        }
        CarrierInvoice obj = (CarrierInvoice) record;

        obj.writeJson(gson, out, strategy);
    }

    @Override
    public Object read(JsonReader in) throws IOException {

        // A JSON null is consumed with skipValue so the reader moves past it, and null is returned
        // instead of an empty invoice.
        if (JsonToken.NULL == in.peek()) {
            in.skipValue();
            return null;
        }

        CarrierInvoice obj = new CarrierInvoice();
        obj.readJson(gson, in, registry);

        return obj;
    }
}
