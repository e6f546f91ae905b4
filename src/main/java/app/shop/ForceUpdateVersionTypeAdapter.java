/*
 * Adapts ForceUpdateVersion to Gson's streaming API by delegating to the entity itself. On write,
 * non-null values go to its write method together with the stored write context. On read, an empty
 * instance is built and its read method fills it from the JSON reader using the parse context.
 * Null is written as JSON null, and a JSON null token is consumed and returned as null.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.common.entities.ForceUpdateVersion;

import java.io.IOException;

// ForceUpdateVersion 类型适配器
public final class ForceUpdateVersionTypeAdapter extends TypeAdapter implements ContextualAdapter {
	private FieldIndexReader parseContext;
	private JsonWriteable writeContext;
	private Gson gson;

	public ForceUpdateVersionTypeAdapter(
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
		((ForceUpdateVersion) object).write(jsonWriter, this.writeContext);
	}

	@Override
	public final Object read(JsonReader jsonReader) throws IOException {
		if (jsonReader.peek() == JsonToken.NULL) {
			jsonReader.skipValue();
			return null;
		}
		ForceUpdateVersion object = new ForceUpdateVersion();
		object.read(jsonReader, this.parseContext);
		return object;
	}
}
