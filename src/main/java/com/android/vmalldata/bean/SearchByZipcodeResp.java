/*
 * Adds a region relation list and an immediate flag to the base HTTP response and serializes them
 * with the same index-based JSON scheme. Writing emits the flag, then the list, then lets the
 * inherited writeFields add the base fields into the same object. Reading handles its own two
 * indices and passes every other index to the inherited readField.
 */
package com.android.vmalldata.bean;

import android.annotation.SuppressLint;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.RegionRelListToken;

@SuppressLint("ParcelCreator")
public class SearchByZipcodeResp extends BaseHttpResp {
	private List<RegionRelVO> regionRelInfoList;
	private boolean immediate;

	public List<RegionRelVO> getRegionRelList() {
		return regionRelInfoList;
	}

	public void setRegionRelList(List<RegionRelVO> regionRelList) {
		this.regionRelInfoList = regionRelList;
	}

	public boolean isImmediate() {
		return immediate;
	}

	public void setImmediate(boolean immediate) {
		this.immediate = immediate;
	}

	public final void writeJsonFields(Gson gson, JsonWriter jsonWriter,
			JsonWriteable context) throws IOException {
		jsonWriter.beginObject();
		context.writeName(jsonWriter, 715);
		jsonWriter.value(this.immediate);

		if (this != this.regionRelInfoList) {
			context.writeName(jsonWriter, 516);
			// RegionRelListToken carries the generic List element type, so the helper can choose
			// an adapter for it.
			TypeAdapter<List<RegionRelVO>> regionRelListTypeAdapter = GsonAdapterHelper
					.adapterForToken(gson, new RegionRelListToken(), this.regionRelInfoList);
			regionRelListTypeAdapter.write(jsonWriter, this.regionRelInfoList);
		}

		// Called before endObject so the base fields land inside this object and not after it.
		this.writeFields(jsonWriter, context);
		jsonWriter.endObject();
	}

	public final void readJsonFields(Gson gson, JsonReader jsonReader,
			FieldIndexReader fieldFilter) throws IOException {
		jsonReader.beginObject();
		while (jsonReader.hasNext()) {
			final int jsonMarker = fieldFilter.readName(jsonReader);
			boolean hasValue = jsonReader.peek() != JsonToken.NULL;
			switch (jsonMarker) {
			case 1042: {
				if (hasValue) {
					regionRelInfoList = gson.getAdapter(
							new RegionRelListToken()).read(jsonReader);
				} else {
					regionRelInfoList = null;
					jsonReader.nextNull();
				}
			}
				break;
			case 648: {
				if (hasValue) {
					// A null token leaves immediate unchanged; otherwise the Boolean adapter's
					// result is unboxed.
					immediate = gson.getAdapter(Boolean.class)
							.read(jsonReader);
				} else {
					jsonReader.nextNull();
				}
			}
				break;
			default:
				// Indices other than the two above go to the inherited readField, so base fields
				// are parsed in the same pass.
				readField(gson, jsonReader, jsonMarker);
				break;
			}
		}
		jsonReader.endObject();
	}
}
