/*
 * Describes one region with an id, name, hint and int type, layered on ResponseBean, whose own
 * state is handled by the superclass. In the Parcel path, the parent's data comes first, followed
 * by the four fields in a fixed order. In JSON, the own fields are read by index, and
 * readJsonField and writeFields from the parent cover the rest.
 */
package com.ixlavik.framework.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.ixlavik.framework.bean.ResponseBean;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

public class RegionEntity extends ResponseBean {

	private String id;
	private String name;
	private String hint;
	private int type;
	


	public RegionEntity(){
	}
	
	/**
	 * type is left at 0 by this constructor.
	 */
	public RegionEntity(String id,String name,String hint){
		super();
		this.id=id;
		this.name=name;
		this.hint=hint;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public int getType() {
		return type;
	}

	public void setType( int type ) {
		this.type = type;
	}

	 @Override
    public void writeToParcel(Parcel dest, int flags) {
    	// super.writeToParcel must run first, because the Parcel constructor calls super(in)
    	// before it reads id, name, hint and type in this same order.
    	super.writeToParcel(dest, flags);
    	dest.writeString(id);
    	dest.writeString(name);
    	dest.writeString(hint);
    	dest.writeInt(type);
    }

    public static final Parcelable.Creator<RegionEntity> CREATOR = new Parcelable.Creator<RegionEntity>() {
        public RegionEntity createFromParcel(Parcel in) {
            return new RegionEntity(in);
        }

        public RegionEntity[] newArray(int size) {
            return new RegionEntity[size];
        }
    };
    protected RegionEntity(Parcel in) {
    	super(in);
    	id=in.readString();
    	name=in.readString();
    	hint=in.readString();
    	type = in.readInt();
    }

	/**
	 * 按字段序号写出JSON，最后写出父类字段
	 */
	public final void writeJson(JsonWriter writer, JsonWriteable nameWriter) throws IOException {
		writer.beginObject();
		if ((Object) this != id) {
			nameWriter.writeFieldName(writer, 857);
			writer.value(id);
		}
		if ((Object) this != name) {
			nameWriter.writeFieldName(writer, 205);
			writer.value(name);
		}
		if ((Object) this != hint) {
			nameWriter.writeFieldName(writer, 834);
			writer.value(hint);
		}
		// type is always written as a number; it is 0 unless it was set.
		nameWriter.writeFieldName(writer, 74);
		writer.value(Integer.valueOf(type));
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
			while (true) {
				boolean notNull = reader.peek() != JsonToken.NULL;
				// Index 881 fills id, 1020 fills name, 412 fills hint and 526 fills type. Index
				// 979 is skipped here and never reaches readJsonField.
				if (field != 412) {
					if (field != 526) {
						if (field != 881) {
							if (field == 979) {
								reader.skipValue();
								break;
							}
							if (field != 1020) {
								readJsonField(gson, reader, field);
								break;
							}
							if (notNull) {
								// A boolean is stored as "true" or "false"; other scalars are read
								// as text through nextString.
								name = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
										: Boolean.toString(reader.nextBoolean());
								break;
							}
							name = null;
						} else {
							if (notNull) {
								id = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
										: Boolean.toString(reader.nextBoolean());
								break;
							}
							id = null;
						}
					} else if (notNull) {
						// A non-integer value becomes a JsonSyntaxException. A JSON null skips
						// this block, leaves type unchanged and falls through to nextNull.
						try {
							type = reader.nextInt();
							break;
						} catch (NumberFormatException e) {
							throw new JsonSyntaxException(e);
						}
					}
				} else {
					if (notNull) {
						hint = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
								: Boolean.toString(reader.nextBoolean());
						break;
					}
					hint = null;
				}
				// Consumes the JSON null after a string field was cleared or a null type was seen,
				// so the loop resumes at the next name.
				reader.nextNull();
				break;
			}
		}
		reader.endObject();
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
