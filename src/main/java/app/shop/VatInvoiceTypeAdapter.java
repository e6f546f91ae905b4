/*
 * Adapts BaseVatInvoice for Gson by delegating to the invoice's own field methods, neither of
 * which receives the Gson instance. On write, writeJsonFields gets the writer and the write
 * context. On read, a new BaseVatInvoice is created and readJsonFields fills it from the reader
 * with the parse context. A null invoice is written as JSON null, and a JSON null token is skipped
 * and read back as null.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.order.entities.BaseVatInvoice;

import java.io.IOException;

// BaseVatInvoice 类型适配器
public final class VatInvoiceTypeAdapter extends TypeAdapter implements ContextualAdapter {
	private FieldIndexReader parseContext;
	private JsonWriteable writeContext;
	private Gson gson;

	public VatInvoiceTypeAdapter(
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
		((BaseVatInvoice) object).writeJsonFields(jsonWriter, this.writeContext);
	}

	@Override
	public final Object read(JsonReader jsonReader) throws IOException {
		if (jsonReader.peek() == JsonToken.NULL) {
			jsonReader.skipValue();
			return null;
		}
		BaseVatInvoice object = new BaseVatInvoice();
		object.readJsonFields(jsonReader, this.parseContext);
		return object;
	}
}
