/*
 * Lets Gson handle MultipartBody.Part values by delegating to the part's own writeJson and
 * readJson, each given the shared Gson instance. Writing also passes the write context. Reading
 * starts from an empty Part and passes the parse context. A null part is written as JSON null, and
 * a JSON null token is skipped and returned as null.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.huawei.hms.framework.network.restclient.hwhttp.trans.MultipartBody;

import java.io.IOException;

public final class MultipartPartTypeAdapter extends TypeAdapter implements ContextualAdapter {
	private FieldIndexReader parseContext;
	private JsonWriteable writeContext;
	private Gson gson;

	public MultipartPartTypeAdapter(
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
		((MultipartBody.Part) object).writeJson(gson,jsonWriter, writeContext);
	}

	@Override
	public final Object read(JsonReader jsonReader) throws IOException {
		if (jsonReader.peek() == JsonToken.NULL) {
			jsonReader.skipValue();
			return null;
		}
		MultipartBody.Part object = new MultipartBody.Part();
		object.readJson(gson,jsonReader, this.parseContext);
		return object;
	}
}
