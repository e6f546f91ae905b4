/*
 * Holds a list of RegionEntity and an activity hash code on top of ResponseBean and converts them
 * to and from JSON by index-named properties. writeJson emits the list through a type token, then
 * the hash code, then the parent's fields. readJson fills the two own fields by index.
 */
package com.ixlavik.framework.entities;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.ixlavik.framework.bean.ResponseBean;

import java.io.IOException;
import java.util.List;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;
import app.shop.GsonAdapterHelper;
import app.shop.RegionListToken;

public class RegionListEntity extends ResponseBean {

	private List<RegionEntity> regionInfos;
	private int mActivityHashCode;

	public int getmActivityHashCode() {
		return mActivityHashCode;
	}

	public void setmActivityHashCode(int mActivityHashCode) {
		this.mActivityHashCode = mActivityHashCode;
	}

	public List<RegionEntity> getRegionInfos() {
		return regionInfos;
	}

	public void setRegionInfos(List<RegionEntity> regionInfos) {
		this.regionInfos = regionInfos;
	}

	/**
	 * 按字段序号写出JSON，最后写出父类字段
	 */
	public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable nameWriter) throws IOException {
		writer.beginObject();
		// The type token lets the Gson adapter write each element as a RegionEntity.
		if (this != this.regionInfos) {
			nameWriter.writeFieldName(writer, 143);
			RegionListToken regionsToken = new RegionListToken();
			List<RegionEntity> regionInfos = this.regionInfos;
			GsonAdapterHelper.adapterForType(gson, regionsToken, regionInfos).write(writer, regionInfos);
		}
		nameWriter.writeFieldName(writer, 600);
		writer.value(Integer.valueOf(mActivityHashCode));
		writeFields(writer, nameWriter);
		writer.endObject();
	}

	/**
	 * 按字段序号读取JSON，未知字段交给父类处理
	 */
	public final void readJson(Gson gson, JsonReader reader, FieldIndexReader nameReader) throws IOException {
		reader.beginObject();
		while (reader.hasNext()) {
			int field = nameReader.readFieldIndex(reader);
			// There is no inner loop here; each branch continues to the next name. A JSON null for
			// either field falls through to nextNull, which clears regionInfos but leaves
			// mActivityHashCode unchanged.
			boolean notNull = reader.peek() != JsonToken.NULL;
			if (field != 507) {
				if (field != 1011) {
					readJsonField(gson, reader, field);
					continue;
				}
				if (notNull) {
					try {
						// A non-integer value is rethrown as JsonSyntaxException.
						mActivityHashCode = reader.nextInt();
						continue;
					} catch (NumberFormatException e) {
						throw new JsonSyntaxException(e);
					}
				}
			} else {
				if (notNull) {
					// Index 507 fills regionInfos and 1011 fills mActivityHashCode.
					regionInfos = gson.getAdapter(new RegionListToken()).read(reader);
					continue;
				}
				regionInfos = null;
			}
			reader.nextNull();
		}
		reader.endObject();
	}

}
