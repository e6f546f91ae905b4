/*
 * Serializes DefaultResponseConverter values by letting the object stream its own fields. On
 * write, writeFields receives the Gson instance, the writer and the write context. On read, a
 * fresh converter with no type argument is created and filled through readFields using the parse
 * context. JSON null and Java null map onto each other in both directions.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class GenericBeanTypeAdapter extends TypeAdapter implements ContextualAdapter {
	private FieldIndexReader parseContext;
	private JsonWriteable writeContext;
	private Gson gson;

	public GenericBeanTypeAdapter(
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
		((DefaultResponseConverter) object).writeFields(gson,jsonWriter, this.writeContext);
	}

	@Override
	public final Object read(JsonReader jsonReader) throws IOException {
		if (jsonReader.peek() == JsonToken.NULL) {
			jsonReader.skipValue();
			return null;
		}
		DefaultResponseConverter object = new DefaultResponseConverter<>();
		object.readFields(gson,jsonReader, this.parseContext);
		return object;
	}
}
