package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.product.entities.SkuPromotionRuleInfo;

import java.io.IOException;

/**
 * Gson TypeAdapter for SkuPromotionRuleInfo that hands reading and writing to the object's own
 * readJson and writeJson methods. Unlike the content-detail adapter, it does not pass the Gson
 * instance to them. A JSON null maps to a Java null in both directions.
 */
public final class SkuPromotionRuleInfoAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private JsonWriteable typeInfo;
    private FieldIndexReader elementFactory;

    public SkuPromotionRuleInfoAdapter(Gson gson, FieldIndexReader elementFactory, JsonWriteable typeInfo) {
        this.gson = gson;
        this.elementFactory = elementFactory;
        this.typeInfo = typeInfo;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
        } else {
            ((SkuPromotionRuleInfo) obj).writeJson(jsonWriter, this.typeInfo);
        }
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // A null token is consumed rather than just peeked, so the reader moves past it before
        // null is returned.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // A fresh, empty object is populated by readJson from the stream through elementFactory.
        SkuPromotionRuleInfo skuPromotionRuleInfo = new SkuPromotionRuleInfo();
        skuPromotionRuleInfo.readJson(jsonReader, this.elementFactory);
        return skuPromotionRuleInfo;
    }
}
