/*
 * Groups a region label with its list of CountryInfo entries. The data moves across Parcels
 * through writeToParcel and the Parcel constructor, which must keep the same order. It moves to
 * and from JSON through writeJson and readJson, which use index-named properties and let Gson
 * handle the country list through a list type token.
 */
package com.ixlavik.framework.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;

import app.shop.CountryListType;
import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;
import app.shop.GsonAdapterHelper;

public class RegionsInfo implements Parcelable {

	private String Region;
	private ArrayList<CountryInfo> Countries;

	public String getRegion() {
		return Region;
	}

	public void setRegion(String region) {
		Region = region;
	}

	public ArrayList<CountryInfo> getCountries() {
		return Countries;
	}

	public void setCountries(ArrayList<CountryInfo> countries) {
		Countries = countries;
	}

	 @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeString(Region);
    	// writeTypedList writes each CountryInfo through its own writeToParcel; a null list is
    	// read back as null by createTypedArrayList.
    	dest.writeTypedList(Countries);
    	
    }

    public static final Creator<RegionsInfo> CREATOR = new Creator<RegionsInfo>() {
        public RegionsInfo createFromParcel(Parcel in) {
            return new RegionsInfo(in);
        }

        public RegionsInfo[] newArray(int size) {
            return new RegionsInfo[size];
        }
    };

    public RegionsInfo() {
    }

    protected RegionsInfo(Parcel in) {
    	// Reads Region, then Countries, matching writeToParcel; CountryInfo.CREATOR rebuilds each
    	// element.
    	Region=in.readString();
    	Countries=in.createTypedArrayList(CountryInfo.CREATOR);
    	
    }

	/**
	 * 按字段序号写出JSON
	 */
	public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable nameWriter) throws IOException {
		writer.beginObject();
		if ((Object) this != Region) {
			nameWriter.writeFieldName(writer, 507);
			writer.value(Region);
		}
		if ((Object) this != Countries) {
			nameWriter.writeFieldName(writer, 1161);
			// The type token gives the Gson adapter the element type CountryInfo for the
			// ArrayList.
			CountryListType countriesToken = new CountryListType();
			ArrayList<CountryInfo> countries = Countries;
			GsonAdapterHelper.adapterForType(gson, countriesToken, countries).write(writer, countries);
		}
		writer.endObject();
	}

	/**
	 * 按字段序号读取JSON
	 */
	public final void readJson(Gson gson, JsonReader reader, FieldIndexReader nameReader) throws IOException {
		reader.beginObject();
		while (reader.hasNext()) {
			int field = nameReader.readFieldIndex(reader);
			while (true) {
				boolean notNull = reader.peek() != JsonToken.NULL;
				// Index 139 fills Region and 465 fills Countries; 979 and every other index have
				// their value skipped. A boolean Region is stored as "true" or "false".
				if (field != 139) {
					if (field != 465) {
						if (field != 979) {
							reader.skipValue();
							break;
						}
						reader.skipValue();
						break;
					}
					if (notNull) {
						Countries = gson.getAdapter(new CountryListType()).read(reader);
						break;
					}
					Countries = null;
				} else {
					if (notNull) {
						Region = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
								: Boolean.toString(reader.nextBoolean());
						break;
					}
					Region = null;
				}
				// Consumes the JSON null after Region or Countries was set to null, keeping the
				// reader before the next name.
				reader.nextNull();
				break;
			}
		}
		reader.endObject();
	}
}
