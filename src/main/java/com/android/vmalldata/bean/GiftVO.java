package com.android.vmalldata.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;

/**
 * Adds a gift code to the inherited Merchandise fields.
 */
public class GiftVO extends Merchandise implements Parcelable {
  private String giftCode;
  
  public String getGiftCode() {
    return this.giftCode;
  }
  
  public void setGiftCode(String giftCode) {
    this.giftCode = giftCode;
  }
  
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.giftCode);
  }
  
  public GiftVO() {}
  
  protected GiftVO(Parcel in) {
    this.giftCode = in.readString();
  }
  
  public static final Parcelable.Creator<GiftVO> CREATOR = new Parcelable.Creator<GiftVO>() {
      @Override
      public final GiftVO createFromParcel(Parcel source) {
        return new GiftVO(source);
      }
      
      @Override
      public final GiftVO[] newArray(int size) {
        return new GiftVO[size];
      }
    };
  
  // Writes the gift code followed by the inherited merchandise fields as one JSON object.
  public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable adapterContext) throws IOException {
    writer.beginObject();
    if ((Object) this != giftCode) {
      adapterContext.writeHeader(writer, 1242);
      writer.value(giftCode);
    }
    // Called between beginObject and endObject, so the inherited fields land in the same JSON
    // object as giftCode.
    writeFields(gson, writer, adapterContext);
    writer.endObject();
  }
  
  // Reads the gift code; any other field is handed to the merchandise reader.
  public final void readJson(Gson gson, JsonReader reader, FieldIndexReader fieldFilter) throws IOException {
    reader.beginObject();
    fields:
    while (reader.hasNext()) {
      int fieldIndex = fieldFilter.readFieldIndex(reader);
      while (true) {
        boolean isNonNull = reader.peek() != JsonToken.NULL;
        switch (fieldIndex) {
          case 295:
            if (isNonNull) {
              giftCode = (reader.peek() != JsonToken.BOOLEAN) ? reader.nextString() : Boolean.toString(reader.nextBoolean());
              continue fields;
            }
            giftCode = null;
            // The null is consumed here, because this switch has no shared nextNull after it.
            reader.nextNull();
            continue fields;
          case 979:
            reader.skipValue();
            continue fields;
          default:
            // Every other index, unknown ones included, goes to readField. That call
            // must consume the value, because the loop moves straight on to the next name.
            readField(gson, reader, fieldIndex);
            continue fields;
        }
      }
    }
    reader.endObject();
  }
  
  @Override
  public int describeContents() {
    return 0;
  }
}
