/*
 * Carries one coupon's data: codes and names as text, begin and end dates kept as text, a
 * BigDecimal amount and discount, int state and type, two nullable Integer values and a tag.
 * Several fields are public and also have accessors, so code may change them without a setter. The
 * data moves by Android Parcel, where writeToParcel and the Parcel constructor share a fixed field
 * order. It also moves by Gson streaming, where writeJson puts an integer header before each value
 * and readJson dispatches on the integer the field reader gives for each name.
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
import java.math.BigDecimal;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;

public class CouponCodeData implements Parcelable {
  private String activityCode;
  
  private String sbomCode;
  
  private String sbomName;
  
  private String batchCode;
  
  private String batchName;
  
  private String beginDate;
  
  private String endDate;
  
  /**
   * Kept as BigDecimal rather than a float, so the exact decimal from JSON or a Parcel is carried
   * through without rounding.
   */
  private BigDecimal amount;
  
  /**
   * Public and also reachable through setState, getState and obtainState; as an int it cannot hold
   * null, so a JSON null leaves it unchanged.
   */
  public int state;
  
  public BigDecimal discount;
  
  public String currentLaguageDisCount;
  
  public int type;
  
  /**
   * Boxed Integer so null stays distinct from 0. Both the Parcel path and readJson keep that null.
   */
  public Integer deliveryFree;
  
  public Integer couponType;
  
  private String couponTag;

  public String getCouponTag() {
    return couponTag;
  }

  public void setCouponTag(String couponTag) {
    this.couponTag = couponTag;
  }

  /**
   * Returns the same field as getActivityCode; either accessor reads activityCode.
   */
  public String obtainActivityCode() {
    return this.activityCode;
  }
  
  public void setActivityCode(String activityCode) {
    this.activityCode = activityCode;
  }
  
  /**
   * Same field as getBatchCode.
   */
  public String obtainBatchCode() {
    return this.batchCode;
  }
  
  public void setBatchCode(String batchCode) {
    this.batchCode = batchCode;
  }
  
  public String getBatchName() {
    return this.batchName;
  }
  
  public void setBatchName(String batchName) {
    this.batchName = batchName;
  }
  
  public String getBeginDate() {
    return this.beginDate;
  }
  
  public void setBeginDate(String beginDate) {
    this.beginDate = beginDate;
  }
  
  public String getEndDate() {
    return this.endDate;
  }
  
  public void setEndDate(String endDate) {
    this.endDate = endDate;
  }
  
  public String getSbomCode() {
    return this.sbomCode;
  }
  
  public void setSbomCode(String sbomCode) {
    this.sbomCode = sbomCode;
  }
  
  public String getSbomName() {
    return this.sbomName;
  }
  
  public void setSbomName(String sbomName) {
    this.sbomName = sbomName;
  }
  
  /**
   * Same value as getState.
   */
  public int obtainState() {
    return this.state;
  }
  
  public int getType() {
    return this.type;
  }
  
  public void setType(int type) {
    this.type = type;
  }
  
  public BigDecimal getAmount() {
    return this.amount;
  }
  
  public void setAmount(BigDecimal amount) {
    this.amount = amount;
  }
  
  public BigDecimal getDiscount() {
    return this.discount;
  }
  
  public void setDiscount(BigDecimal discount) {
    this.discount = discount;
  }
  
  public Integer getDeliveryFree() {
    return this.deliveryFree;
  }
  
  public void setDeliveryFree(Integer deliveryFree) {
    this.deliveryFree = deliveryFree;
  }
  
  public Integer getCouponType() {
    return this.couponType;
  }
  
  public void setCouponType(Integer couponType) {
    this.couponType = couponType;
  }
  
  public String getCurrentLaguageDisCount() {
    return this.currentLaguageDisCount;
  }
  
  public void setCurrentLaguageDisCount(String currentLaguageDisCount) {
    this.currentLaguageDisCount = currentLaguageDisCount;
  }
  
  @Override
  public int describeContents() {
    return 0;
  }
  
  public String getActivityCode() {
    return this.activityCode;
  }
  
  public String getBatchCode() {
    return this.batchCode;
  }
  
  public int getState() {
    return this.state;
  }
  
  public void setState(int state) {
    this.state = state;
  }
  
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.activityCode);
    dest.writeString(this.sbomCode);
    dest.writeString(this.sbomName);
    dest.writeString(this.batchCode);
    dest.writeString(this.batchName);
    dest.writeString(this.beginDate);
    dest.writeString(this.endDate);
    // writeSerializable keeps a null amount and the BigDecimal's exact value and scale. The
    // constructor reads it back as a Serializable and casts it.
    dest.writeSerializable(this.amount);
    dest.writeInt(this.state);
    dest.writeSerializable(this.discount);
    dest.writeString(this.currentLaguageDisCount);
    dest.writeInt(this.type);
    // writeValue records the value's type, so a null Integer survives the round trip. readValue
    // then needs a class loader, and Integer's is used.
    dest.writeValue(this.deliveryFree);
    dest.writeValue(this.couponType);
    dest.writeString(this.couponTag);
  }
  
  public CouponCodeData() {}
  
  /**
   * Reads the fifteen values in exactly the order writeToParcel writes them. A Parcel carries no
   * names, so a mismatch puts every later value in the wrong field, and a wrong cast fails at
   * runtime.
   */
  protected CouponCodeData(Parcel in) {
    this.activityCode = in.readString();
    this.sbomCode = in.readString();
    this.sbomName = in.readString();
    this.batchCode = in.readString();
    this.batchName = in.readString();
    this.beginDate = in.readString();
    this.endDate = in.readString();
    this.amount = (BigDecimal)in.readSerializable();
    this.state = in.readInt();
    this.discount = (BigDecimal)in.readSerializable();
    this.currentLaguageDisCount = in.readString();
    this.type = in.readInt();
    this.deliveryFree = (Integer)in.readValue(Integer.class.getClassLoader());
    this.couponType = (Integer)in.readValue(Integer.class.getClassLoader());
    this.couponTag = in.readString();
  }
  
  /**
   * Android finds this static CREATOR by name when unparcelling; createFromParcel delegates to the
   * protected Parcel constructor.
   */
  public static final Parcelable.Creator<CouponCodeData> CREATOR = new Parcelable.Creator<CouponCodeData>() {
      @Override
      public final CouponCodeData createFromParcel(Parcel source) {
        return new CouponCodeData(source);
      }
      
      @Override
      public final CouponCodeData[] newArray(int size) {
        return new CouponCodeData[size];
      }
    };
  
  // Writes this object as JSON; field names are written by their index.
  public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable adapterContext) throws IOException {
    // Each value is preceded by writeHeader with an integer tag instead of a literal property
    // name, so the JSON names depend on adapterContext.
    writer.beginObject();
    if ((Object) this != activityCode) {
      adapterContext.writeHeader(writer, 978);
      writer.value(activityCode);
    }
    if ((Object) this != sbomCode) {
      adapterContext.writeHeader(writer, 4);
      writer.value(sbomCode);
    }
    if ((Object) this != sbomName) {
      adapterContext.writeHeader(writer, 451);
      writer.value(sbomName);
    }
    if ((Object) this != batchCode) {
      adapterContext.writeHeader(writer, 813);
      writer.value(batchCode);
    }
    if ((Object) this != batchName) {
      adapterContext.writeHeader(writer, 40);
      writer.value(batchName);
    }
    if ((Object) this != beginDate) {
      adapterContext.writeHeader(writer, 699);
      writer.value(beginDate);
    }
    if ((Object) this != endDate) {
      adapterContext.writeHeader(writer, 557);
      writer.value(endDate);
    }
    if ((Object) this != this.amount) {
      // The BigDecimal is written by whatever adapter GsonAdapterHelper returns for the BigDecimal
      // class and this value.
      adapterContext.writeHeader(writer, 216);
      BigDecimal amount = this.amount;
      GsonAdapterHelper.getTypeAdapter(gson, BigDecimal.class, amount).write(writer, amount);
    }
    // The int fields state and type are written straight after their tags, with no adapter lookup.
    adapterContext.writeHeader(writer, 1135);
    writer.value(Integer.valueOf(state));
    if ((Object) this != this.discount) {
      adapterContext.writeHeader(writer, 721);
      BigDecimal discount = this.discount;
      GsonAdapterHelper.getTypeAdapter(gson, BigDecimal.class, discount).write(writer, discount);
    }
    if ((Object) this != currentLaguageDisCount) {
      adapterContext.writeHeader(writer, 1025);
      writer.value(currentLaguageDisCount);
    }
    adapterContext.writeHeader(writer, 74);
    writer.value(Integer.valueOf(type));
    if ((Object) this != this.deliveryFree) {
      adapterContext.writeHeader(writer, 607);
      Integer deliveryFree = this.deliveryFree;
      // The boxed Integer goes through the helper's adapter, which is handed the value itself, so
      // a null deliveryFree is passed on as null rather than unboxed.
      GsonAdapterHelper.getTypeAdapter(gson, Integer.class, deliveryFree).write(writer, deliveryFree);
    }
    if ((Object) this != this.couponType) {
      adapterContext.writeHeader(writer, 763);
      Integer couponType = this.couponType;
      GsonAdapterHelper.getTypeAdapter(gson, Integer.class, couponType).write(writer, couponType);
    }
    if ((Object) this != couponTag) {
      adapterContext.writeHeader(writer, 768);
      writer.value(couponTag);
    }
    writer.endObject();
  }
  
  // Reads the fields of a JSON object into this instance; field names are resolved to indices.
  public final void readJson(Gson gson, JsonReader reader, FieldIndexReader fieldFilter) throws IOException {
    // The outer loop, labelled fields, handles one name/value pair per pass until hasNext sees the
    // closing brace.
    reader.beginObject();
    fields:
    while (reader.hasNext()) {
      // readFieldIndex consumes the property name and gives the integer the switch matches; an
      // index with no case falls to default and its value is skipped.
      int fieldIndex = fieldFilter.readFieldIndex(reader);
      // This loop never repeats. Each case either continues the outer loop, throws, or breaks to
      // nextNull and then leaves, so it only gives null values a shared exit.
      while (true) {
        boolean isNonNull = reader.peek() != JsonToken.NULL;
        switch (fieldIndex) {
          case 28:
            if (isNonNull) {
              // Parsed by Gson's BigDecimal adapter, so the JSON number text keeps its exact
              // digits.
              amount = gson.getAdapter(BigDecimal.class).read(reader);
              continue fields;
            }
            // Reference fields are set to null on a JSON null before the shared nextNull consumes
            // the token.
            amount = null;
            break;
          case 67:
            if (isNonNull) {
              // A boolean becomes the text "true" or "false". Otherwise nextString is used, which
              // in Gson also returns a number as text, so 20 becomes "20", and throws on an array
              // or object.
              batchCode = (reader.peek() != JsonToken.BOOLEAN) ? reader.nextString() : Boolean.toString(reader.nextBoolean());
              continue fields;
            }
            batchCode = null;
            break;
          case 190:
            if (isNonNull) {
              beginDate = (reader.peek() != JsonToken.BOOLEAN) ? reader.nextString() : Boolean.toString(reader.nextBoolean());
              continue fields;
            }
            beginDate = null;
            break;
          case 222:
            if (isNonNull) {
              batchName = (reader.peek() != JsonToken.BOOLEAN) ? reader.nextString() : Boolean.toString(reader.nextBoolean());
              continue fields;
            }
            batchName = null;
            break;
          case 252:
            if (isNonNull) {
              currentLaguageDisCount = (reader.peek() != JsonToken.BOOLEAN) ? reader.nextString() : Boolean.toString(reader.nextBoolean());
              continue fields;
            }
            currentLaguageDisCount = null;
            break;
          case 260:
            if (isNonNull) {
              discount = gson.getAdapter(BigDecimal.class).read(reader);
              continue fields;
            }
            discount = null;
            break;
          case 299:
            if (isNonNull) {
              endDate = (reader.peek() != JsonToken.BOOLEAN) ? reader.nextString() : Boolean.toString(reader.nextBoolean());
              continue fields;
            }
            endDate = null;
            break;
          case 323:
            if (isNonNull) {
              // Read through Gson's Integer adapter into the boxed field, keeping null apart from
              // 0.
              couponType = gson.getAdapter(Integer.class).read(reader);
              continue fields;
            }
            couponType = null;
            break;
          case 332:
            if (isNonNull) {
              sbomName = (reader.peek() != JsonToken.BOOLEAN) ? reader.nextString() : Boolean.toString(reader.nextBoolean());
              continue fields;
            }
            sbomName = null;
            break;
          case 526:
            if (isNonNull) {
              try {
                // Gson's nextInt turns 3.0 into 3 but throws NumberFormatException for 3.5. That
                // exception is rewrapped as JsonSyntaxException to match Gson's other parse
                // errors.
                type = reader.nextInt();
                continue fields;
              } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
              }
            }
            // A null type leaves the previous int in place; only the token is consumed below.
            break;
          case 572:
            if (isNonNull) {
              activityCode = (reader.peek() != JsonToken.BOOLEAN) ? reader.nextString() : Boolean.toString(reader.nextBoolean());
              continue fields;
            }
            activityCode = null;
            break;
          case 749:
            if (isNonNull) {
              sbomCode = (reader.peek() != JsonToken.BOOLEAN) ? reader.nextString() : Boolean.toString(reader.nextBoolean());
              continue fields;
            }
            sbomCode = null;
            break;
          case 922:
            if (isNonNull) {
              couponTag = (reader.peek() != JsonToken.BOOLEAN) ? reader.nextString() : Boolean.toString(reader.nextBoolean());
              continue fields;
            }
            couponTag = null;
            break;
          // Index 979 is skipped whatever its value, the same as an index with no case.
          case 979:
            reader.skipValue();
            continue fields;
          case 1113:
            if (isNonNull) {
              deliveryFree = gson.getAdapter(Integer.class).read(reader);
              continue fields;
            }
            deliveryFree = null;
            break;
          case 1126:
            if (isNonNull) {
              try {
                state = reader.nextInt();
                continue fields;
              } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
              }
            }
            // As with type, a null state leaves the old value.
            break;
          default:
            reader.skipValue();
            continue fields;
        }
        // Reached only for null values: consumes the null, then breaks so the outer loop reads the
        // next name.
        reader.nextNull();
        break;
      }
    }
    // Consumes the closing brace; unknown and skipped fields do not stop the read.
    reader.endObject();
  }
}
