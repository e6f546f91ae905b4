/*
 * Gson TypeAdapter for ResCommentReward that delegates serialization to the bean: write hands the
 * writer and adapterRegistry to ResCommentReward.write, and read builds a fresh bean and fills it
 * via ResCommentReward.read with gson and typeResolver. Null is written and read as JSON null.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.commentReward.entities.ResCommentReward;

import java.io.IOException;

public final class ResCommentRewardAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader typeResolver;
    private JsonWriteable adapterRegistry;

    public ResCommentRewardAdapter(Gson gson, FieldIndexReader typeResolver, JsonWriteable adapterRegistry) {
        this.gson = gson;
        this.typeResolver = typeResolver;
        this.adapterRegistry = adapterRegistry;
    }

    @Override
    public void write(JsonWriter jsonWriter, Object bean) throws IOException {
        if (bean == null) {
            jsonWriter.nullValue();
            return;
        }
        ((ResCommentReward) bean).write(jsonWriter, this.adapterRegistry);
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            // Consume the null token so the reader stays positioned after this value.
            jsonReader.skipValue();
            return null;
        }
        ResCommentReward bean;
        bean = new ResCommentReward();
        // read fills the new instance in place; the bean is returned only after the whole object
        // has been consumed.
        bean.read(this.gson, jsonReader, this.typeResolver);
        return bean;
    }
}
