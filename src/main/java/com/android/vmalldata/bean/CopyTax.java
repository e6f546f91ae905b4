/*
 * Holds a set of tax values: three floats (charge per, rate, total amount), an int compute type
 * and four text fields, each with a getter and setter. The same eight fields move two ways.
 * Through an Android Parcel, writeToParcel and the Parcel constructor must use one fixed order.
 * Through Gson streaming, writeJson puts an integer header before each value, and readJson
 * dispatches on the integer the field reader returns for each property name.
 */
package com.android.vmalldata.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;

public class CopyTax implements Parcelable {
  private float chargePer;
  private float taxRate;
  private float totalTaxAmount;
  /**
   * The three floats and computeType are primitives, so a JSON null can never clear them; readJson
   * leaves them at their earlier value instead.
   */
  private int computeType;
  private String currency;
  private String description;
  private String taxType;
  private String taxTypeName;
  
  public CopyTax() {}
  
  public float getChargePer() {
    return this.chargePer;
  }
  
  public void setChargePer(float __chargePer) {
    this.chargePer = __chargePer;
  }
  
  public float getTaxRate() {
    return this.taxRate;
  }
  
  public void setTaxRate(float __taxRate) {
    this.taxRate = __taxRate;
  }
  
  public float getTotalTaxAmount() {
    return this.totalTaxAmount;
  }
  
  public void setTotalTaxAmount(float __totalTaxAmount) {
    this.totalTaxAmount = __totalTaxAmount;
  }
  
  public int getComputeType() {
    return this.computeType;
  }
  
  public void setComputeType(int __computeType) {
    this.computeType = __computeType;
  }
  
  public String getCurrency() {
    return this.currency;
  }
  
  public void setCurrency(String __currency) {
    this.currency = __currency;
  }
  
  public String getDescription() {
    return this.description;
  }
  
  public void setDescription(String __description) {
    this.description = __description;
  }
  
  public String getTaxType() {
    return this.taxType;
  }
  
  public void setTaxType(String __taxType) {
    this.taxType = __taxType;
  }
  
  public String getTaxTypeName() {
    return this.taxTypeName;
  }
  
  public void setTaxTypeName(String __taxTypeName) {
    this.taxTypeName = __taxTypeName;
  }
  
  @Override
  public int describeContents() {
    return 0;
  }
  
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order is floats, then the int, then the four strings. The Parcel constructor reads back
    // in exactly this order, so adding or moving a field means changing both places together.
    dest.writeFloat(this.chargePer);
    dest.writeFloat(this.taxRate);
    dest.writeFloat(this.totalTaxAmount);
    dest.writeInt(this.computeType);
    dest.writeString(this.currency);
    dest.writeString(this.description);
    dest.writeString(this.taxType);
    dest.writeString(this.taxTypeName);
  }
  
  /**
   * A Parcel carries no field names, so any change of order here shifts every later value into the
   * wrong field.
   */
  protected CopyTax(Parcel in) {
    this.chargePer = in.readFloat();
    this.taxRate = in.readFloat();
    this.totalTaxAmount = in.readFloat();
    this.computeType = in.readInt();
    this.currency = in.readString();
    this.description = in.readString();
    this.taxType = in.readString();
    this.taxTypeName = in.readString();
  }
  
  /**
   * Android looks up this static CREATOR by name when it rebuilds a CopyTax from a Parcel;
   * createFromParcel delegates to the protected Parcel constructor.
   */
  public static final Parcelable.Creator<CopyTax> CREATOR = new Parcelable.Creator<CopyTax>() {
      @Override
      public final CopyTax createFromParcel(Parcel source) {
        return new CopyTax(source);
      }
      
      @Override
      public final CopyTax[] newArray(int size) {
        return new CopyTax[size];
      }
    };
  
  // Writes this object as JSON; field names are written by their index.
  public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable adapterContext) throws IOException {
    writer.beginObject();
    // Each value is preceded by writeHeader with an integer tag rather than a literal property
    // name, so the names that appear in the JSON depend on adapterContext.
    adapterContext.writeHeader(writer, 470);
    // The float is boxed so it can be passed as the value both to GsonAdapterHelper.getTypeAdapter
    // and to the returned adapter's write.
    Float chargePerValue = chargePer;
    GsonAdapterHelper.getTypeAdapter(gson, float.class, chargePerValue).write(writer, chargePerValue);
    adapterContext.writeHeader(writer, 30);
    Float taxRateValue = taxRate;
    GsonAdapterHelper.getTypeAdapter(gson, float.class, taxRateValue).write(writer, taxRateValue);
    adapterContext.writeHeader(writer, 320);
    Float totalTaxAmountValue = totalTaxAmount;
    GsonAdapterHelper.getTypeAdapter(gson, float.class, totalTaxAmountValue).write(writer, totalTaxAmountValue);
    adapterContext.writeHeader(writer, 1170);
    // computeType is written directly after its tag, with no adapter lookup.
    writer.value(Integer.valueOf(computeType));
    if ((Object) this != currency) {
      adapterContext.writeHeader(writer, 1178);
      writer.value(currency);
    }
    if ((Object) this != description) {
      adapterContext.writeHeader(writer, 1117);
      writer.value(description);
    }
    if ((Object) this != taxType) {
      adapterContext.writeHeader(writer, 1028);
      writer.value(taxType);
    }
    if ((Object) this != taxTypeName) {
      adapterContext.writeHeader(writer, 799);
      writer.value(taxTypeName);
    }
    writer.endObject();
  }
  
  // Reads the fields of a JSON object into this instance; field names are resolved to indices.
  public final void readJson(Gson gson, JsonReader reader, FieldIndexReader fieldFilter) throws IOException {
    // The outer loop, labelled fields, runs once per name/value pair until hasNext sees the
    // closing brace.
    reader.beginObject();
    fields:
    while (reader.hasNext()) {
      // readFieldIndex consumes the property name and yields the integer the switch compares
      // against; any index without a case falls to default and its value is skipped.
      int fieldIndex = fieldFilter.readFieldIndex(reader);
      // This inner loop never runs twice. Every path either continues the outer loop, throws, or
      // reaches the break after nextNull, so it only gives the null cases a shared exit.
      while (true) {
        // Peeking does not consume the token, so each case can still read the value or leave the
        // null for nextNull.
        boolean isNonNull = reader.peek() != JsonToken.NULL;
        switch (fieldIndex) {
          case 34:
            if (isNonNull) {
              // Reads through Gson's Float adapter, then unboxes the result into the primitive
              // field.
              chargePer = gson.getAdapter(Float.class).read(reader).floatValue();
              continue fields;
            }
            // A null chargePer leaves the old value in place; the nextNull after the switch still
            // consumes the token.
            break;
          case 343:
            if (isNonNull) {
              // A JSON boolean is stored as the text "true" or "false". Any other token goes to
              // nextString, which in Gson also returns a number as its text, so 12 becomes "12",
              // and throws on an array or object.
              taxType = (reader.peek() != JsonToken.BOOLEAN) ? reader.nextString() : Boolean.toString(reader.nextBoolean());
              continue fields;
            }
            // A null text field is cleared here, then falls through to the shared nextNull.
            taxType = null;
            break;
          case 460:
            if (isNonNull) {
              try {
                // Gson's nextInt accepts 5.0 as 5 but throws NumberFormatException for 2.5. That
                // exception is rewrapped as JsonSyntaxException so callers see Gson's usual parse
                // error.
                computeType = reader.nextInt();
                continue fields;
              } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
              }
            }
            break;
          case 536:
            if (isNonNull) {
              taxRate = gson.getAdapter(Float.class).read(reader).floatValue();
              continue fields;
            }
            break;
          case 779:
            if (isNonNull) {
              description = (reader.peek() != JsonToken.BOOLEAN) ? reader.nextString() : Boolean.toString(reader.nextBoolean());
              continue fields;
            }
            description = null;
            break;
          case 814:
            if (isNonNull) {
              taxTypeName = (reader.peek() != JsonToken.BOOLEAN) ? reader.nextString() : Boolean.toString(reader.nextBoolean());
              continue fields;
            }
            taxTypeName = null;
            break;
          case 821:
            if (isNonNull) {
              totalTaxAmount = gson.getAdapter(Float.class).read(reader).floatValue();
              continue fields;
            }
            break;
          case 853:
            if (isNonNull) {
              currency = (reader.peek() != JsonToken.BOOLEAN) ? reader.nextString() : Boolean.toString(reader.nextBoolean());
              continue fields;
            }
            currency = null;
            break;
          // Index 979 is skipped whatever its value, the same as an index with no case.
          case 979:
            reader.skipValue();
            continue fields;
          default:
            reader.skipValue();
            continue fields;
        }
        // Only null values reach this point: consume the null token, then leave the inner loop so
        // the outer loop reads the next name.
        reader.nextNull();
        break;
      }
    }
    reader.endObject();
  }
}
