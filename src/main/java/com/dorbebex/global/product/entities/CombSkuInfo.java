/*
 * Holds the data of one product item: prices, codes, limits, texts, times, a list of portal
 * strings, a list of GbomAttr attributes and a selection flag. It can travel in two forms, an
 * Android Parcel and a JSON object whose keys are mapped to numeric field indexes. For the Parcel
 * form, writeToParcel writes the fields in a fixed order and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. For the JSON form, writeJsonFields writes a
 * header per field through a JsonWriteable, and readJsonFields turns each key into an index with a
 * FieldIndexReader and switches on it. Apart from setChecked and setIsCod, fields are filled only
 * by the Parcel constructor and readJsonFields.
 */
package com.dorbebex.global.product.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.ixlavik.framework.entities.GbomAttr;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.shop.FieldIndexReader;
import app.shop.CombSkuGbomAttrListToken;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;
import app.shop.CombSkuSalePortalListTypeToken;

public class CombSkuInfo implements Parcelable {
	private String sbomAbbr;
	private String sbomName;
	private String microPromWord;
	/**
	 * Kept as BigDecimal, so the Parcel moves it as a Serializable and JSON moves it through
	 * Gson's BigDecimal adapter, which keeps the exact decimal value.
	 */
	private BigDecimal price;
	private String photoName;
	private String photoPath;
	/**
	 * The boxed Long and Integer fields can hold null for an absent value; the Parcel code uses
	 * writeValue/readValue so that null survives a round trip instead of turning into zero.
	 */
	private Long disPrdId;
	private String sbomCode;
	private String categoryCode;
	private String saleType;
	private String carrierCode;
	private String priceMode;
	private Integer productType;
	private Integer sbomLimit;
	private Integer productLimit;
	private String disPrdStatus;
	private String sbomStatus;
	private List<String> salePortalList;
	private List<GbomAttr> gbomAttrList;
	private String promotionWord;
	private String disPrdName;
	private Integer isVirtual;
	private String buttonMode;
	private String startTime;
	private String endTime;
	private Integer defaultSbom;
	private Integer consignment;
	private String buttonText;
	/**
	 * Primitive, so it starts as false and can never be null; a JSON null leaves it unchanged.
	 */
	private boolean isChecked;
	/**
	 * Flag stored as text; canSupportCOD treats only the exact string "1" as true.
	 */
	private String isCod;


	public String getIsCod() {
		return isCod;
	}

	public void setIsCod(String isCod) {
		this.isCod = isCod;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public String getPhotoName() {
		return photoName;
	}

	public String getSbomName() {
		return sbomName;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public String getSbomCode() {
		return sbomCode;
	}

	public Integer getProductType() {
		return productType;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean checked) {
		isChecked = checked;
	}

	/**
	 * Returns the held list itself, not a copy, so a caller that changes it changes this object.
	 */
	public List<GbomAttr> getGbomAttrList() {
		return gbomAttrList;
	}

	public Long getDisPrdId() {
		return disPrdId;
	}

	public boolean canSupportCOD() {
		// TextUtils.equals accepts null, so an unset isCod gives false; only "1" gives true, so
		// values such as "true" or "01" also give false.
		return TextUtils.equals(getIsCod(), "1");
	}

	/**
	 * Leaves every reference field null and isChecked false, ready for readJsonFields to fill from
	 * JSON.
	 */
	public CombSkuInfo() {
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no special content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the wire format, and the Parcel constructor reads in exactly the same
		// sequence. Adding, removing or reordering a field must be done in both places, or every
		// later field is read from the wrong slot.
		dest.writeString(this.sbomAbbr);
		dest.writeString(this.sbomName);
		dest.writeString(this.microPromWord);
		// writeSerializable keeps the BigDecimal's scale and also accepts null.
		dest.writeSerializable(this.price);
		dest.writeString(this.photoName);
		dest.writeString(this.photoPath);
		// writeValue tags the value with its type, so a null Long or Integer comes back as null
		// rather than zero.
		dest.writeValue(this.disPrdId);
		dest.writeString(this.sbomCode);
		dest.writeString(this.categoryCode);
		dest.writeString(this.saleType);
		dest.writeString(this.carrierCode);
		dest.writeString(this.priceMode);
		dest.writeValue(this.productType);
		dest.writeValue(this.sbomLimit);
		dest.writeValue(this.productLimit);
		dest.writeString(this.disPrdStatus);
		dest.writeString(this.sbomStatus);
		// A null portal list is written as a negative length, which createStringArrayList later
		// turns back into null.
		dest.writeStringList(this.salePortalList);
		// writeList writes each element through writeValue, so every GbomAttr element must be a
		// kind that writeValue supports.
		dest.writeList(this.gbomAttrList);
		dest.writeString(this.promotionWord);
		dest.writeString(this.disPrdName);
		dest.writeValue(this.isVirtual);
		dest.writeString(this.buttonMode);
		dest.writeString(this.startTime);
		dest.writeString(this.endTime);
		dest.writeValue(this.defaultSbom);
		dest.writeValue(this.consignment);
		dest.writeString(this.buttonText);
		// The flag is sent as a single byte, 1 for true and 0 for false.
		dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
		dest.writeString(this.isCod);

	}

	/**
	 * Must mirror writeToParcel field by field and type by type; Parcel has no field names, only
	 * positions.
	 */
	protected CombSkuInfo(Parcel in) {
		this.sbomAbbr = in.readString();
		this.sbomName = in.readString();
		this.microPromWord = in.readString();
		// readSerializable returns Object, so the value is cast back; a written null comes back as
		// null.
		this.price = (BigDecimal) in.readSerializable();
		this.photoName = in.readString();
		this.photoPath = in.readString();
		this.disPrdId = (Long) in.readValue(Long.class.getClassLoader());
		this.sbomCode = in.readString();
		this.categoryCode = in.readString();
		this.saleType =  in.readString();
		this.carrierCode = in.readString();
		this.priceMode = in.readString();
		this.productType = (Integer) in.readValue(Integer.class.getClassLoader());
		this.sbomLimit = (Integer) in.readValue(Integer.class.getClassLoader());
		this.productLimit = (Integer) in.readValue(Integer.class.getClassLoader());
		this.disPrdStatus = in.readString();
		this.sbomStatus = in.readString();
		// Returns null when a null list was written, so the difference between null and empty is
		// kept for salePortalList.
		this.salePortalList = in.createStringArrayList();
		// A fresh list is needed because readList appends into an existing list. GbomAttr's class
		// loader is passed so its elements can be resolved. A null gbomAttrList was written with a
		// negative count, which reads as no elements, so it comes back as an empty list rather
		// than null.
		this.gbomAttrList = new ArrayList<GbomAttr>();
		in.readList(this.gbomAttrList, GbomAttr.class.getClassLoader());
		this.promotionWord = in.readString();
		this.disPrdName = in.readString();
		this.isVirtual = (Integer) in.readValue(Integer.class.getClassLoader());
		this.buttonMode = in.readString();
		this.startTime = in.readString();
		this.endTime = in.readString();
		this.defaultSbom = (Integer) in.readValue(Integer.class.getClassLoader());
		this.consignment = (Integer) in.readValue(Integer.class.getClassLoader());
		this.buttonText = in.readString();
		// Any non-zero byte reads as true.
		this.isChecked = in.readByte() != 0;
		this.isCod = in.readString();
	}

	/**
	 * Parcelable requires this static CREATOR so that the Parcel machinery can rebuild instances
	 * and arrays of this type.
	 */
	public static final Creator<CombSkuInfo> CREATOR = new Creator<CombSkuInfo>() {
		@Override
		public CombSkuInfo createFromParcel(Parcel source) {
			return new CombSkuInfo(source);
		}

		@Override
		public CombSkuInfo[] newArray(int size) {
			// Returns an array of nulls of the requested size, which Parcel uses when it reads
			// typed arrays.
			return new CombSkuInfo[size];
		}
	};

  // Writes every field under its numeric name index; the reference checks against this never skip a field.
  public final void writeJsonFields (Gson gson, JsonWriter writer, JsonWriteable meta) throws IOException {
    // Each field is written as a header from meta for its index, followed by its value.
    // writer.value with a null String writes a JSON null, so absent strings appear as null
    // entries.
    writer.beginObject();
    if ((Object) this != sbomAbbr) {
      meta.writeHeader(writer, 1241);
      writer.value(sbomAbbr);
    }
    if ((Object) this != sbomName) {
      meta.writeHeader(writer, 451);
      writer.value(sbomName);
    }
    if ((Object) this != microPromWord) {
      meta.writeHeader(writer, 1234);
      writer.value(microPromWord);
    }
    if ((Object) this != price) {
      meta.writeHeader(writer, 1149);
      // BigDecimal, Long, Integer and list values go through Gson type adapters that
      // GsonAdapterHelper picks using the declared type and the current value; plain strings use
      // writer.value directly.
      GsonAdapterHelper.adapterFor(gson, BigDecimal.class, price).write(writer, price);
    }
    if ((Object) this != photoName) {
      meta.writeHeader(writer, 208);
      writer.value(photoName);
    }
    if ((Object) this != photoPath) {
      meta.writeHeader(writer, 115);
      writer.value(photoPath);
    }
    if ((Object) this != disPrdId) {
      meta.writeHeader(writer, 70);
      GsonAdapterHelper.adapterFor(gson, Long.class, disPrdId).write(writer, disPrdId);
    }
    if ((Object) this != sbomCode) {
      meta.writeHeader(writer, 4);
      writer.value(sbomCode);
    }
    if ((Object) this != categoryCode) {
      meta.writeHeader(writer, 1073);
      writer.value(categoryCode);
    }
    if ((Object) this != saleType) {
      meta.writeHeader(writer, 579);
      writer.value(saleType);
    }
    if ((Object) this != carrierCode) {
      meta.writeHeader(writer, 90);
      writer.value(carrierCode);
    }
    if ((Object) this != priceMode) {
      meta.writeHeader(writer, 522);
      writer.value(priceMode);
    }
    if ((Object) this != productType) {
      meta.writeHeader(writer, 961);
      GsonAdapterHelper.adapterFor(gson, Integer.class, productType).write(writer, productType);
    }
    if ((Object) this != sbomLimit) {
      meta.writeHeader(writer, 226);
      GsonAdapterHelper.adapterFor(gson, Integer.class, sbomLimit).write(writer, sbomLimit);
    }
    if ((Object) this != productLimit) {
      meta.writeHeader(writer, 945);
      GsonAdapterHelper.adapterFor(gson, Integer.class, productLimit).write(writer, productLimit);
    }
    if ((Object) this != disPrdStatus) {
      meta.writeHeader(writer, 640);
      writer.value(disPrdStatus);
    }
    if ((Object) this != sbomStatus) {
      meta.writeHeader(writer, 1190);
      writer.value(sbomStatus);
    }
    if (this != salePortalList) {
      meta.writeHeader(writer, 131);
      // The list adapters are found through type tokens that carry the element type, which a
      // lookup on raw List.class would lose to erasure.
      GsonAdapterHelper.listAdapterFor(gson, new CombSkuSalePortalListTypeToken(), salePortalList).write(writer, salePortalList);
    }
    if (this != gbomAttrList) {
      meta.writeHeader(writer, 1141);
      GsonAdapterHelper.listAdapterFor(gson, new CombSkuGbomAttrListToken(), gbomAttrList).write(writer, gbomAttrList);
    }
    if ((Object) this != promotionWord) {
      meta.writeHeader(writer, 1092);
      writer.value(promotionWord);
    }
    if ((Object) this != disPrdName) {
      meta.writeHeader(writer, 1230);
      writer.value(disPrdName);
    }
    if ((Object) this != isVirtual) {
      meta.writeHeader(writer, 636);
      GsonAdapterHelper.adapterFor(gson, Integer.class, isVirtual).write(writer, isVirtual);
    }
    if ((Object) this != buttonMode) {
      meta.writeHeader(writer, 1050);
      writer.value(buttonMode);
    }
    if ((Object) this != startTime) {
      meta.writeHeader(writer, 1020);
      writer.value(startTime);
    }
    if ((Object) this != endTime) {
      meta.writeHeader(writer, 863);
      writer.value(endTime);
    }
    if ((Object) this != defaultSbom) {
      meta.writeHeader(writer, 0);
      GsonAdapterHelper.adapterFor(gson, Integer.class, defaultSbom).write(writer, defaultSbom);
    }
    if ((Object) this != consignment) {
      meta.writeHeader(writer, 455);
      GsonAdapterHelper.adapterFor(gson, Integer.class, consignment).write(writer, consignment);
    }
    if ((Object) this != buttonText) {
      meta.writeHeader(writer, 385);
      writer.value(buttonText);
    }
    // Being primitive, isChecked has no null guard and is always written as a JSON boolean.
    meta.writeHeader(writer, 367);
    writer.value(isChecked);
    if ((Object) this != isCod) {
      meta.writeHeader(writer, 490);
      writer.value(isCod);
    }
    // Closes the object opened at the start; the beginObject and endObject calls must stay paired
    // for the writer to accept the output.
    writer.endObject();
  }

  // Reads fields keyed by the numeric index the field reader maps each name to.
  public final void readJsonFields (Gson gson, JsonReader reader, FieldIndexReader f) throws IOException {
    reader.beginObject();
    while (reader.hasNext()) {
      // Each key is turned into an index by f, and the case labels must match the indexes f
      // returns for this class's keys. An index with no matching case falls through to the default
      // branch.
      int fieldId = f.readFieldIndex(reader);
      // Nullness is checked once before the switch, so each case branches on it without peeking
      // again.
      boolean isNotNull = reader.peek() != JsonToken.NULL;
      switch (fieldId) {
        case 1214: {
          if (isNotNull) {
            // A string field accepts a string, a number (nextString returns its text) or a
            // boolean, which is stored as its text. For example, a JSON true for sbomAbbr is
            // stored as "true", and 12 is stored as "12". An object or array makes nextString
            // throw.
            sbomAbbr = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : (Boolean.toString(reader.nextBoolean())));
          }
          else {
            sbomAbbr = null;
            // nextNull must consume the null token so the reader moves on to the next name;
            // leaving it in place would break the loop.
            reader.nextNull();
          }
          break;
        }
        case 332: {
          if (isNotNull) {
            sbomName = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : (Boolean.toString(reader.nextBoolean())));
          }
          else {
            sbomName = null;
            reader.nextNull();
          }
          break;
        }
        case 1068: {
          if (isNotNull) {
            microPromWord = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : (Boolean.toString(reader.nextBoolean())));
          }
          else {
            microPromWord = null;
            reader.nextNull();
          }
          break;
        }
        case 1183: {
          if (isNotNull) {
            // Numeric fields are parsed by Gson's registered adapter for their declared type, so a
            // value that is not numeric fails inside the adapter.
            price = gson.getAdapter(BigDecimal.class).read(reader);
          }
          else {
            price = null;
            reader.nextNull();
          }
          break;
        }
        case 1167: {
          if (isNotNull) {
            photoName = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : (Boolean.toString(reader.nextBoolean())));
          }
          else {
            photoName = null;
            reader.nextNull();
          }
          break;
        }
        case 279: {
          if (isNotNull) {
            photoPath = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : (Boolean.toString(reader.nextBoolean())));
          }
          else {
            photoPath = null;
            reader.nextNull();
          }
          break;
        }
        case 105: {
          if (isNotNull) {
            disPrdId = gson.getAdapter(Long.class).read(reader);
          }
          else {
            disPrdId = null;
            reader.nextNull();
          }
          break;
        }
        case 749: {
          if (isNotNull) {
            sbomCode = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : (Boolean.toString(reader.nextBoolean())));
          }
          else {
            sbomCode = null;
            reader.nextNull();
          }
          break;
        }
        case 1185: {
          if (isNotNull) {
            categoryCode = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : (Boolean.toString(reader.nextBoolean())));
          }
          else {
            categoryCode = null;
            reader.nextNull();
          }
          break;
        }
        case 1142: {
          if (isNotNull) {
            saleType = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : (Boolean.toString(reader.nextBoolean())));
          }
          else {
            saleType = null;
            reader.nextNull();
          }
          break;
        }
        case 294: {
          if (isNotNull) {
            carrierCode = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : (Boolean.toString(reader.nextBoolean())));
          }
          else {
            carrierCode = null;
            reader.nextNull();
          }
          break;
        }
        case 254: {
          if (isNotNull) {
            priceMode = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : (Boolean.toString(reader.nextBoolean())));
          }
          else {
            priceMode = null;
            reader.nextNull();
          }
          break;
        }
        case 1058: {
          if (isNotNull) {
            productType = gson.getAdapter(Integer.class).read(reader);
          }
          else {
            productType = null;
            reader.nextNull();
          }
          break;
        }
        case 99: {
          if (isNotNull) {
            sbomLimit = gson.getAdapter(Integer.class).read(reader);
          }
          else {
            sbomLimit = null;
            reader.nextNull();
          }
          break;
        }
        case 1078: {
          if (isNotNull) {
            productLimit = gson.getAdapter(Integer.class).read(reader);
          }
          else {
            productLimit = null;
            reader.nextNull();
          }
          break;
        }
        case 107: {
          if (isNotNull) {
            disPrdStatus = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : (Boolean.toString(reader.nextBoolean())));
          }
          else {
            disPrdStatus = null;
            reader.nextNull();
          }
          break;
        }
        case 819: {
          if (isNotNull) {
            sbomStatus = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : (Boolean.toString(reader.nextBoolean())));
          }
          else {
            sbomStatus = null;
            reader.nextNull();
          }
          break;
        }
        case 669: {
          if (isNotNull) {
            // The type token keeps the element type, so the adapter builds a typed list of
            // strings.
            salePortalList = gson.getAdapter(new CombSkuSalePortalListTypeToken()).read(reader);
          }
          else {
            salePortalList = null;
            reader.nextNull();
          }
          break;
        }
        case 487: {
          if (isNotNull) {
            // Each element is parsed through the adapter that Gson resolves for GbomAttr via the
            // token.
            gbomAttrList = gson.getAdapter(new CombSkuGbomAttrListToken()).read(reader);
          }
          else {
            gbomAttrList = null;
            reader.nextNull();
          }
          break;
        }
        case 1150: {
          if (isNotNull) {
            promotionWord = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : (Boolean.toString(reader.nextBoolean())));
          }
          else {
            promotionWord = null;
            reader.nextNull();
          }
          break;
        }
        case 548: {
          if (isNotNull) {
            disPrdName = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : (Boolean.toString(reader.nextBoolean())));
          }
          else {
            disPrdName = null;
            reader.nextNull();
          }
          break;
        }
        case 455: {
          if (isNotNull) {
            isVirtual = gson.getAdapter(Integer.class).read(reader);
          }
          else {
            isVirtual = null;
            reader.nextNull();
          }
          break;
        }
        case 964: {
          if (isNotNull) {
            buttonMode = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : (Boolean.toString(reader.nextBoolean())));
          }
          else {
            buttonMode = null;
            reader.nextNull();
          }
          break;
        }
        case 1201: {
          if (isNotNull) {
            startTime = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : (Boolean.toString(reader.nextBoolean())));
          }
          else {
            startTime = null;
            reader.nextNull();
          }
          break;
        }
        case 368: {
          if (isNotNull) {
            endTime = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : (Boolean.toString(reader.nextBoolean())));
          }
          else {
            endTime = null;
            reader.nextNull();
          }
          break;
        }
        case 82: {
          if (isNotNull) {
            defaultSbom = gson.getAdapter(Integer.class).read(reader);
          }
          else {
            defaultSbom = null;
            reader.nextNull();
          }
          break;
        }
        case 654: {
          if (isNotNull) {
            consignment = gson.getAdapter(Integer.class).read(reader);
          }
          else {
            consignment = null;
            reader.nextNull();
          }
          break;
        }
        case 651: {
          if (isNotNull) {
            buttonText = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : (Boolean.toString(reader.nextBoolean())));
          }
          else {
            buttonText = null;
            reader.nextNull();
          }
          break;
        }
        case 1216: {
          if (isNotNull) {
            // The Boolean the adapter returns is unboxed into the primitive field.
            isChecked = gson.getAdapter(Boolean.class).read(reader);
          }
          else {
            // On a JSON null the token is only consumed; isChecked keeps its current value, which
            // is false for a new instance.
            reader.nextNull();
          }
          break;
        }
        case 554: {
          if (isNotNull) {
            isCod = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : (Boolean.toString(reader.nextBoolean())));
          }
          else {
            isCod = null;
            reader.nextNull();
          }
          break;
        }
        default:
          // Keys whose index has no case are skipped whole, including nested objects and arrays,
          // so unknown keys do not stop parsing.
          reader.skipValue();
      }
    }
    // Fields absent from the JSON keep their prior values, so reading into a reused instance
    // merges the new data into it rather than resetting it.
    reader.endObject();
  }
}
