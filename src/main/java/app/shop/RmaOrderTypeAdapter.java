/*
 * Adapts BuildRmaOrder for Gson by delegating to the entity's own methods, passing the shared Gson
 * instance each time. On write, writeBuildRmaOrder receives the writer and the write context. On
 * read, an empty BuildRmaOrder is created and readBuildRmaOrder fills it from the reader with the
 * parse context. Null is written as JSON null, and a JSON null token is consumed and returned as
 * null.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.rma.entities.BuildRmaOrder;

import java.io.IOException;

// BuildRmaOrder 类型适配器
public final class RmaOrderTypeAdapter  extends TypeAdapter implements ContextualAdapter {
	private FieldIndexReader parseContext;
	private JsonWriteable writeContext;
	private Gson gson;

	public RmaOrderTypeAdapter(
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
		((BuildRmaOrder) object).writeBuildRmaOrder(this.gson,jsonWriter, this.writeContext);
	}

	@Override
	public final Object read(JsonReader jsonReader) throws IOException {
		if (jsonReader.peek() == JsonToken.NULL) {
			jsonReader.skipValue();
			return null;
		}
		BuildRmaOrder object = new BuildRmaOrder();
		object.readBuildRmaOrder(this.gson,jsonReader, this.parseContext);
		return object;
	}
}
