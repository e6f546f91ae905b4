/*
 * Converts Merchandise to and from JSON through the bean's own methods, passing the shared Gson
 * instance in both directions. On write, writeJson also receives the write context. On read, a new
 * Merchandise is created and readJson fills it using the parse context. A null object is written
 * as JSON null, and a JSON null token is skipped and read back as null.
 */
package app.shop;

import com.android.vmalldata.bean.Merchandise;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

// Merchandise 类型适配器
public final class MerchandiseTypeAdapter   extends TypeAdapter implements ContextualAdapter {
	private FieldIndexReader parseContext;
	private JsonWriteable writeContext;
	private Gson gson;

	public MerchandiseTypeAdapter(
			Gson gson,
			FieldIndexReader parseContext,
			JsonWriteable writeContext) {
		this.gson = gson;
		this.parseContext = parseContext;
		this.writeContext = writeContext;
	}

	@Override
	public final void write(JsonWriter jsonWriter, Object object) throws IOException {
		if (object == null) {
			jsonWriter.nullValue();
			return;
		}
		((Merchandise) object).writeJson(this.gson,jsonWriter, this.writeContext);
	}

	@Override
	public final Object read(JsonReader jsonReader) throws IOException {
		if (jsonReader.peek() == JsonToken.NULL) {
			jsonReader.skipValue();
			return null;
		}
		Merchandise object = new Merchandise();
		object.readJson(this.gson,jsonReader, this.parseContext);
		return object;
	}
}
