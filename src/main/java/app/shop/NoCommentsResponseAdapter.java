/*
 * Gson TypeAdapter for NoCommentsResp that leaves the field work to the entity. write passes gson,
 * the writer and objectBinder to writeJson. read creates a new NoCommentsResp and has readJson
 * fill it using fieldBindings. A JSON null maps to a Java null in both directions.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.reviews.entities.NoCommentsResp;

import java.io.IOException;

public final class NoCommentsResponseAdapter extends TypeAdapter
		implements ContextualAdapter {

	public NoCommentsResponseAdapter(Gson gson, FieldIndexReader fieldBindings, JsonWriteable objectBinder) {
		this.gson = gson;
		this.fieldBindings = fieldBindings;
		this.objectBinder = objectBinder;
	}
	
	private Gson gson;
	private FieldIndexReader fieldBindings;
	private JsonWriteable objectBinder;	

	@Override
	public void write(JsonWriter out, Object value) throws IOException {
		if (value == null) {
			out.nullValue();
			return;
		}
		((NoCommentsResp) value).writeJson(gson, out, objectBinder);
	}

	@Override
	public Object read(JsonReader in) throws IOException {
		// 读取到NULL了
		if (in.peek() == JsonToken.NULL) {
			// The null token has to be consumed so the reader is positioned past it when null is
			// returned.
			in.skipValue();
			return null;
		}
		//read
		NoCommentsResp result = new NoCommentsResp();
		result.readJson(gson, in, fieldBindings);
		return result;
	}
}
