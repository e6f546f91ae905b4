/*
 * Holds one entry of a pickup operation log with a single operation-type string, and converts it
 * to and from streaming JSON. Writing emits that field under a header index. Reading matches one
 * field index and skips all others.
 */
package com.dorbebex.global.rma.entities;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;

/**
 * rma取件操作日志信息
 */
public class RmaPickUpOptLogInfo {


	/**
	 * 操作类型
	 */
	public String getOperateType() {
		return operateType;
	}

	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}

	/**
	 * Holds the operation type as text; JSON booleans arrive as "true" or "false".
	 */
	private String operateType;

	public final void writeJsonFields(JsonWriter _jsonWriter, JsonWriteable _adapterContext)
			throws IOException {
		_jsonWriter.beginObject();
		// The field is written inside its own JSON object, together with its header index.
		if ((Object) this != operateType) {
			_adapterContext.writeHeader(_jsonWriter, 56);
			_jsonWriter.value(operateType);
		}
		_jsonWriter.endObject();
	}

	public final void readJsonFields(JsonReader _jsonReader,
			FieldIndexReader _fieldFilter) throws IOException {
		_jsonReader.beginObject();
		while (_jsonReader.hasNext()) {
			int _fieldIndex = _fieldFilter.nextFieldIndex(_jsonReader);
			while (true) {
				// The null check comes before dispatch, so a JSON null stores null and consumes
				// the token.
				final boolean _fieldHasValue = _jsonReader.peek() != com.google.gson.stream.JsonToken.NULL;
				switch (_fieldIndex) {
					case 1189 /*operateType*/: {
						if (_fieldHasValue) {
							operateType = _jsonReader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ?
									_jsonReader.nextString() :
									Boolean.toString(_jsonReader.nextBoolean());
						} else {
							operateType = null;
							_jsonReader.nextNull();
						}
						break;
					}

					// Every index other than the one case is skipped, so unknown fields are
					// ignored.
					default:
						_jsonReader.skipValue();
						break;
				}
				break;
			}
		}
		_jsonReader.endObject();
	}
}
