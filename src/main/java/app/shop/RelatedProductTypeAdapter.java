/*
 * Serializes and deserializes RelatedProduct for Gson by calling the entity's own writeJson and
 * readJson. It hands them the Gson instance, the field index reader and the write context captured
 * in the constructor. A JSON null becomes a Java null, and a null reference is written as a JSON
 * null.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.product.entities.RelatedProduct;

import java.io.IOException;

/*
这个类是将 RelatedProduct 与 json 对象的转换器
 */
public final class RelatedProductTypeAdapter extends TypeAdapter
implements ContextualAdapter {
    
    private Gson gson;
    
    private FieldIndexReader typeHelper;
    
    private JsonWriteable writeContext;
    
    public RelatedProductTypeAdapter(Gson gson, FieldIndexReader typeHelper, JsonWriteable writeContext) {
        this.gson = gson;
        this.typeHelper = typeHelper;
        this.writeContext = writeContext;
    }
    
    @Override
    public final void write(JsonWriter jsonWriter, Object relatedProduct) throws IOException {
        if (relatedProduct == null) {
            jsonWriter.nullValue();
        } else {
            ((RelatedProduct) relatedProduct).writeJson(this.gson, jsonWriter, this.writeContext);
        }
    }
    
    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // When the next token is null it is skipped, so the reader advances past it and no
        // RelatedProduct is created.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        } else {
            RelatedProduct relatedProduct = new RelatedProduct();
            relatedProduct.readJson(this.gson, jsonReader, this.typeHelper);
            return relatedProduct;
        }
    }
    
}
