/*
 * Carries a code string and an info string. They move across Parcels through writeToParcel and the
 * Parcel constructor in code-then-info order, and to and from JSON through writeJson and readJson,
 * which identify properties by integer indices resolved by the passed name writer and reader.
 */
package com.ixlavik.framework.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

public class QuerySiteResult implements Parcelable {

	private String code;
	private String info;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
	
	 @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	// The order must match the Parcel constructor: code first, then info.
    	dest.writeString(code);
    	dest.writeString(info);
    }

    public static final Creator<QuerySiteResult> CREATOR = new Creator<QuerySiteResult>() {
        public QuerySiteResult createFromParcel(Parcel in) {
            return new QuerySiteResult(in);
        }

        public QuerySiteResult[] newArray(int size) {
            return new QuerySiteResult[size];
        }
    };

    public QuerySiteResult() {
    }

    protected QuerySiteResult(Parcel in) {
    	code=in.readString();
    	info=in.readString();
    }

	/**
	 * 按字段序号写出JSON
	 */
	public final void writeJson(JsonWriter writer, JsonWriteable nameWriter) throws IOException {
		writer.beginObject();
		if ((Object) this != code) {
			nameWriter.writeFieldName(writer, 570);
			writer.value(code);
		}
		if ((Object) this != info) {
			nameWriter.writeFieldName(writer, 785);
			writer.value(info);
		}
		writer.endObject();
	}

	/**
	 * 按字段序号读取JSON
	 */
	public final void readJson(JsonReader reader, FieldIndexReader nameReader) throws IOException {
		reader.beginObject();
		while (reader.hasNext()) {
			int field = nameReader.readFieldIndex(reader);
			while (true) {
				boolean notNull = reader.peek() != JsonToken.NULL;
				// Index 1208 fills code and 112 fills info; 979 and every other index are skipped.
				// A boolean is stored as the text "true" or "false". A number comes back from
				// nextString as its text, so a numeric 200 is stored as "200".
				if (field != 112) {
					if (field == 979) {
						reader.skipValue();
						break;
					}
					if (field != 1208) {
						reader.skipValue();
						break;
					}
					if (notNull) {
						code = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
								: Boolean.toString(reader.nextBoolean());
						break;
					}
					code = null;
				} else {
					if (notNull) {
						info = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
								: Boolean.toString(reader.nextBoolean());
						break;
					}
					info = null;
				}
				// Reached after a JSON null has cleared code or info; consumes the null token so
				// the loop can read the next name.
				reader.nextNull();
				break;
			}
		}
		reader.endObject();
	}
}
