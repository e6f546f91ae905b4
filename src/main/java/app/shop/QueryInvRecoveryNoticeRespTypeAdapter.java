/*
 * Gson TypeAdapter that reads and writes QueryInvRecoveryNoticeResp by handing the JSON streams to
 * that class's own readJson and writeJson methods. It passes along the Gson instance, field id
 * reader and field writer it was built with.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.product.entities.QueryInvRecoveryNoticeResp;

import java.io.IOException;

public final class QueryInvRecoveryNoticeRespTypeAdapter extends TypeAdapter implements ContextualAdapter {
	private Gson gson;
	private FieldIndexReader fieldIdReader;
	private JsonWriteable fieldWriter;

	public QueryInvRecoveryNoticeRespTypeAdapter(final Gson gson, final FieldIndexReader fieldReader, final JsonWriteable fieldWriter) {
		this.gson = gson;
		this.fieldIdReader = fieldReader;
		this.fieldWriter = fieldWriter;
	}

	@Override
	public final void write(JsonWriter writer, Object target) throws IOException {
		// A null object is written as JSON null rather than an empty object.
		if (target == null) {
			writer.nullValue();
		} else {
			((QueryInvRecoveryNoticeResp)target).writeJson(writer, this.fieldWriter);
		}
	}

	@Override
	public final Object read(JsonReader reader) throws IOException {
		// A JSON null is consumed and read as a null object. Any other value creates a fresh
		// instance that readJson fills from the reader.
		if (reader.peek() == JsonToken.NULL) {
			reader.skipValue();
			return null;
		} else {
			QueryInvRecoveryNoticeResp target = new QueryInvRecoveryNoticeResp();
			target.readJson(this.gson, reader, this.fieldIdReader);
			return target;
		}
	}
}
