/*
 * Converts RegionRelVO to and from JSON through the bean's own methods. On write, writeJson
 * receives only the writer and the write context. On read, a newly created instance's readJson
 * also receives the Gson instance along with the parse context. A null value is written as JSON
 * null, and a JSON null token is skipped and read back as null.
 */
package app.shop;

import com.android.vmalldata.bean.RegionRelVO;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

// RegionRelVO 类型适配器
public final class RegionRelVOTypeAdapter extends TypeAdapter implements ContextualAdapter {
	private FieldIndexReader parseContext;
	private JsonWriteable writeContext;
	private Gson gson;

	public RegionRelVOTypeAdapter(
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
		((RegionRelVO) object).writeJson(jsonWriter, writeContext);
	}

	@Override
	public final Object read(JsonReader jsonReader) throws IOException {
		if (jsonReader.peek() == JsonToken.NULL) {
			jsonReader.skipValue();
			return null;
		}
		RegionRelVO object = new RegionRelVO();
		object.readJson(gson,jsonReader, this.parseContext);
		return object;
	}
}
