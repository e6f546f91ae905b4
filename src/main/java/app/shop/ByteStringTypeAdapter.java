/*
 * Bridges Gson to ByteString's own JSON methods. On write, a non-null value is handed to writeJson
 * along with the Gson instance and the write context. On read, an empty ByteString is created and
 * readJson fills it from the reader using the parse context. JSON null and Java null map onto each
 * other in both directions.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.huawei.hms.framework.network.restclient.hwhttp.trans.ByteString;

import java.io.IOException;

// ByteString 类型适配器
public final class ByteStringTypeAdapter extends TypeAdapter implements ContextualAdapter {
	private FieldIndexReader parseContext;
	private JsonWriteable writeContext;
	private Gson gson;

	public ByteStringTypeAdapter(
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
		((ByteString) object).writeJson(gson,jsonWriter, writeContext);
	}

	@Override
	public final Object read(JsonReader jsonReader) throws IOException {
		// A JSON null token is consumed rather than left in place, so the reader ends up
		// positioned after this value just as it does after readJson.
		if (jsonReader.peek() == JsonToken.NULL) {
			jsonReader.skipValue();
			return null;
		}
		ByteString object = new ByteString();
		object.readJson(gson,jsonReader, this.parseContext);
		return object;
	}
}
