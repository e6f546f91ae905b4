/*
 * Holds one product entry's display, quantity and pricing data and converts it to and from JSON
 * through Gson's streaming API. writeJson opens an object and delegates to writeFields, which
 * writes the members, each after a numeric header produced by the supplied JsonWriteable. readJson
 * walks an object, asks the FieldIndexReader for a numeric index per member, and hands that index
 * to readField, which consumes exactly one value and stores it in the matching field. The numbers
 * used when writing are a different set from those recognised when reading, so a change on one
 * side does not carry over to the other.
 */
package com.android.vmalldata.bean;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.ixlavik.framework.entities.GbomAttr;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;
import app.shop.GbomAttrListToken;
import app.shop.GsonAdapterHelper;

public class Merchandise {
    /**
     * Both prices are read through Gson's BigDecimal adapter. A JSON null sets them to null, so
     * callers must be ready for a missing price.
     */
    private BigDecimal orderPrice;
    private BigDecimal salePrice;

    /**
     * Like the other primitive flags, a JSON null or an absent member leaves this at its current
     * value, which is false on a new instance.
     */
    private boolean needTopDivideLine;

    public boolean isShowBundleTag() {
        return showBundleTag;
    }

    public void setShowBundleTag(boolean showBundleTag) {
        this.showBundleTag = showBundleTag;
    }

    private boolean showBundleTag;


    public boolean isNeedTopDivideLine() {
        return needTopDivideLine;
    }

    public void setNeedTopDivideLine(boolean needTopDivideLine) {
        this.needTopDivideLine = needTopDivideLine;
    }

    private String skuCode;

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    private String prdAttr;
    public String getPrdAttr() {
        return prdAttr;
    }

    public void setPrdAttr(String prdAttr) {
        this.prdAttr = prdAttr;
    }

    /**
     * The whole list is read and written through the Gson adapter for GbomAttrListToken's type.
     * The getter hands out the stored list itself, so changes made through it change this object.
     */
    private List<GbomAttr> gbomAttrList;

    public List<GbomAttr> getGbomAttrList() {
        return gbomAttrList;
    }

    public void setGbomAttrList(List<GbomAttr> gbomAttrList) {
        this.gbomAttrList = gbomAttrList;
    }

    private String name;
    private String  photoName;
    private String photoPath;
    /**
     * Kept as text. readField stores a JSON number through nextString, so 3 becomes "3", and a
     * JSON boolean as "true" or "false".
     */
    private String quantity;

    /**
     * The PRD_TYPE_* constants below give the named values. readField reads this with nextInt, so
     * a non-integer such as 1.5 ends in a JsonSyntaxException.
     */
    private int prdType;//商品类型 0 主产品 1 子产品

    public static final int PRD_TYPE_BUNDLE = 0;
    public static final int PRD_TYPE_BUNDLE_SUB_PRD = 1;
    public static final int PRD_TYPE_GIFT = 2;

    public static final int PRD_TYPE_NORMAL_PRD = 3;
    public static final int PRD_TYPE_EXTEND_PRD = 4;
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
    /**
     * Starts at -1 and keeps that value when the member is missing or JSON null, because readField
     * only overwrites it with a non-null integer.
     */
    private int disableStatus =-1;

    public int getDisableStatus() {
        return disableStatus;
    }

    public void setDisableStatus(int disableStatus) {
        this.disableStatus = disableStatus;
    }

    /**
     * Boxed, so a JSON null can be stored as null. The primitive fields instead keep their old
     * value on null.
     */
    private Integer limitQuantity;

    public Integer getLimitQuantity() {
        return limitQuantity;
    }

    public void setLimitQuantity(Integer limitQuantity) {
        this.limitQuantity = limitQuantity;
    }

    public BigDecimal getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(BigDecimal orderPrice) {
        this.orderPrice = orderPrice;
    }

    public BigDecimal getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(BigDecimal salePrice) {
        this.salePrice = salePrice;
    }

    /**
     * Defaults to true and is only overwritten by a non-null JSON value.
     */
    private boolean hasComment=true;

    public boolean isHasComment() {
        return hasComment;
    }

    public void setHasComment(boolean hasComment) {
        this.hasComment = hasComment;
    }

    public int getPrdType() {
        return prdType;
    }

    public void setPrdType(int prdType) {
        this.prdType = prdType;
    }

    /********** write & read json method **********/

    public void writeJson(Gson gson, JsonWriter writer, JsonWriteable adapterContext) throws IOException {
        // writeFields writes members only. It can therefore also be called where the caller has
        // already opened an object.
        writer.beginObject();
        writeFields(gson, writer, adapterContext);
        writer.endObject();
    }

    public void readJson(
            Gson gson,
            JsonReader reader,
            FieldIndexReader fieldFilter) throws IOException {
        // nextFieldIndex must consume the member name and leave the reader on its value, because
        // readField's first step peeks at that value. The loop stops when hasNext sees the closing
        // brace, which endObject then consumes. A member that appears twice is read twice, and the
        // later value wins.
        reader.beginObject();
        while (reader.hasNext()) {
            readField(gson, reader, fieldFilter.nextFieldIndex(reader));
        }
        reader.endObject();
    }

    public final void writeFields(Gson gson, JsonWriter writer, JsonWriteable adapterContext) throws IOException {
        if ((Object) this != name) {

            // Each member is preceded by a header that adapterContext builds from a number.
            // JsonWriter.value writes a null String as JSON null.
            adapterContext.writeHeader(writer, 205);
            writer.value(name);
        }
        if ((Object) this != photoName) {

            adapterContext.writeHeader(writer, 208);
            writer.value(photoName);
        }
        if ((Object) this != photoPath) {

            adapterContext.writeHeader(writer, 115);
            writer.value(photoPath);
        }
        if ((Object) this != quantity) {

            adapterContext.writeHeader(writer, 450);
            writer.value(quantity);
        }

        {

            // Primitive fields are written without a condition, so disableStatus goes out even
            // while it still holds its default of -1.
            adapterContext.writeHeader(writer, 288);
            writer.value(disableStatus);
        }
        if ((Object) this != limitQuantity) {

            adapterContext.writeHeader(writer, 659);
            Class<Integer> clazz = Integer.class;
            Integer integer = limitQuantity;
            GsonAdapterHelper.adapterFor(gson, clazz, integer)
                    .write(writer, integer);
        }
        if (this != gbomAttrList) {

            adapterContext.writeHeader(writer, 1141);
            // A fresh GbomAttrListToken carries the generic List<GbomAttr> type, which a plain
            // Class object cannot express after erasure. readField uses the same token type when
            // reading the list back.
            GbomAttrListToken token = new GbomAttrListToken();
            List<GbomAttr> list = gbomAttrList;

            GsonAdapterHelper.adapterForType(gson, token, list)
                    .write(writer, list);
        }
        if ((Object) this != prdAttr) {

            adapterContext.writeHeader(writer, 99);
            writer.value(prdAttr);
        }
        if ((Object) this != orderPrice) {

            adapterContext.writeHeader(writer, 920);
            Class<BigDecimal> clazz1 = BigDecimal.class;
            BigDecimal obj1 = orderPrice;
            // salePrice below follows this same BigDecimal adapter path, only with another header
            // number.
            GsonAdapterHelper.adapterFor(gson, clazz1, obj1).write(writer, obj1);
        }
        if ((Object) this != salePrice) {

            adapterContext.writeHeader(writer, 853);
            Class<BigDecimal> clazz1 = BigDecimal.class;
            BigDecimal obj1 = salePrice;
            GsonAdapterHelper.adapterFor(gson, clazz1, obj1).write(writer, obj1);
        }

        {

            adapterContext.writeHeader(writer, 669);
            writer.value(hasComment);
        }
        if((Object) this!=skuCode) {

            adapterContext.writeHeader(writer, 1010);
            writer.value(skuCode);
        }

        {

            adapterContext.writeHeader(writer, 1012);
            writer.value(prdType);
        }
        {

            adapterContext.writeHeader(writer, 1203);
            writer.value(needTopDivideLine);
        }
        {

            adapterContext.writeHeader(writer, 23);
            writer.value(showBundleTag);
        }

    }

    /**
     * Consumes exactly one JSON value for the given index: the loop body runs once and returns
     * after the switch. notNull is computed before the switch so each case can handle a JSON null.
     * Object fields become null, primitive fields keep their value, and either way nextNull must
     * still move the reader past the null token.
     */
    public final void readField(Gson gson, JsonReader reader, int fieldIndex) throws IOException {

       while(true) {
           boolean notNull = reader.peek() != JsonToken.NULL;
           switch (fieldIndex) {
               // These indices, like any unlisted index in the default branch, are passed over
               // with skipValue. skipValue also skips a whole nested object or array.
               case 113:
               case 898:
               case 1072:
               case 1181:
               case 1210:
                   reader.skipValue();
                   break;
               // String fields take any non-null, non-boolean token through nextString and turn
               // booleans into text. For example, quantity: true yields "true" and quantity: 2
               // yields "2".
               case 12:
                   if (notNull) {
                       if (reader.peek() != JsonToken.BOOLEAN) {
                           quantity = reader.nextString();
                       } else {
                           quantity = Boolean.toString(reader.nextBoolean());
                       }
                   } else {
                       quantity = null;
                       reader.nextNull();
                   }
                   break;
               case 200:
                       if (notNull) {
                           // Uses Gson's registered Integer adapter, which yields null only for a
                           // JSON null, and that case is handled in the else branch.
                           TypeAdapter<Integer> adapter = gson.getAdapter(Integer.class);
                           limitQuantity = adapter.read(reader);
                       } else {
                           limitQuantity = null;
                           reader.nextNull();
                       }
                   break;
               case 258:
                   if (notNull) {
                       // The Boolean from the adapter is unboxed. This branch runs only for a
                       // non-null token, so booleanValue() is not called on null.
                       needTopDivideLine = (gson.getAdapter(Boolean.class).read(reader).booleanValue());
                   } else {
                       reader.nextNull();
                   }
                   break;
               case 279:
                   if (notNull) {
                       if (reader.peek() != JsonToken.BOOLEAN) {
                           photoPath = reader.nextString();
                       } else {
                           photoPath = Boolean.toString(reader.nextBoolean());
                       }
                   } else {
                       photoPath = null;
                       reader.nextNull();
                   }
                   break;
               case 406:
                   if (notNull) {
                       hasComment = gson.getAdapter(Boolean.class).read(reader).booleanValue();
                   } else {
                       reader.nextNull();
                   }
                   break;
               case 487:
                   if (notNull) {
                       // The adapter builds a new list from the JSON array, replacing any previous
                       // list rather than adding to it.
                       gbomAttrList = gson.getAdapter(new GbomAttrListToken()).read(reader);
                   } else {
                       gbomAttrList = null;
                       reader.nextNull();
                   }
                   break;
               case 497:
                   if (notNull) {

                       showBundleTag = (gson.getAdapter(Boolean.class).read(reader).booleanValue());
                   } else {
                       reader.nextNull();
                   }
                   break;
               case 632:
                   if (notNull) {
                       try {
                           // nextInt also accepts a quoted number such as "3". A value that is not
                           // an exact int makes it throw NumberFormatException, which is rethrown
                           // as JsonSyntaxException so callers see Gson's parse error type.
                           prdType = reader.nextInt();
                       } catch (NumberFormatException e) {
                           throw new JsonSyntaxException(e);
                       }
                   } else {
                       reader.nextNull();
                   }
                   break;
               case 826:
                   if (notNull) {
                       orderPrice = gson.getAdapter(BigDecimal.class).read(reader);
                   } else {
                       orderPrice = null;
                       reader.nextNull();
                   }
                   break;
               case 1020:
                   if (notNull) {
                       if (reader.peek() != JsonToken.BOOLEAN) {
                           name = reader.nextString();
                       } else {
                           name = Boolean.toString(reader.nextBoolean());
                       }
                   } else {
                       name = null;
                       reader.nextNull();
                   }
                   break;
               case 1083:
               if (notNull) {
                   try {
                       // Same integer rule as prdType. A JSON null leaves the -1 default in place.
                       disableStatus = reader.nextInt();
                   } catch (NumberFormatException e) {
                       throw new JsonSyntaxException(e);
                   }
               } else {
                   reader.nextNull();
               }
                   break;
               case 1094:
                   if (notNull) {
                       salePrice = gson.getAdapter(BigDecimal.class).read(reader);
                   } else {
                       salePrice = null;
                       reader.nextNull();
                   }
                   break;
               case 1167:
                   if (notNull) {
                       if (reader.peek() != JsonToken.BOOLEAN) {
                           photoName = reader.nextString();
                       } else {
                           photoName = Boolean.toString(reader.nextBoolean());
                       }
                   } else {
                       photoName = null;
                       reader.nextNull();
                   }
                   break;
               case 1258:
                   if (notNull) {
                       if (reader.peek() != JsonToken.BOOLEAN) {
                           prdAttr = reader.nextString();
                       } else {
                           prdAttr = Boolean.toString(reader.nextBoolean());
                       }
                   } else {
                       prdAttr = null;
                       reader.nextNull();
                   }
                   break;
               case 1262:
                   if (notNull) {
                       if (reader.peek() != JsonToken.BOOLEAN) {
                           skuCode = reader.nextString();
                       } else {
                           skuCode = Boolean.toString(reader.nextBoolean());
                       }
                   } else {
                       skuCode = null;
                       reader.nextNull();
                   }
                   break;
               // Unknown indices are tolerated, so extra members in the input do not stop parsing.
               default:
                   reader.skipValue();
                   break;

           }
           return;
       }
    }

}
