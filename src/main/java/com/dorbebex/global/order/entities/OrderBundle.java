/*
 * Extends Merchandise with a bundle's order data and a list of OrderProduct entries, and moves it
 * through Android parcels and Gson streaming JSON. Parcelling covers only the nine fields declared
 * here, in one order shared by writeToParcel and the Parcel constructor. JSON writing names each
 * field by a numeric id through JsonWriteable, routes the doubles and the product list through
 * Gson adapters, and finishes with the superclass's fields in the same object. JSON reading maps
 * names to ids through FieldIndexReader, fills matching fields, skips id 979 and hands other ids
 * to Merchandise.
 */
package com.dorbebex.global.order.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.vmalldata.bean.Merchandise;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.OrderProductListType;

public class OrderBundle extends Merchandise implements Parcelable {
    private String orderCode;
    private int salesType;
    private double totalDiscount;
    private String weight;
    private int point;
    private String pointType;
    private double petalDiscount;
    private String bundleCode;
    private List<OrderProduct> prdList;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public List<OrderProduct> getPrdList() {
        return prdList;
    }

    public void setPrdList(List<OrderProduct> prdList) {
        this.prdList = prdList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor exactly, including the int, double and string
        // positions, or values are read as the wrong type.
        dest.writeString(this.orderCode);
        dest.writeInt(this.salesType);
        dest.writeDouble(this.totalDiscount);
        dest.writeString(this.weight);
        dest.writeInt(this.point);
        dest.writeString(this.pointType);
        dest.writeDouble(this.petalDiscount);
        dest.writeString(this.bundleCode);
        dest.writeList(this.prdList);
    }

    public OrderBundle() {
    }

    protected OrderBundle(Parcel in) {
        this.orderCode = in.readString();
        this.salesType = in.readInt();
        this.totalDiscount = in.readDouble();
        this.weight = in.readString();
        this.point = in.readInt();
        this.pointType = in.readString();
        this.petalDiscount = in.readDouble();
        this.bundleCode = in.readString();
        // A fresh list is created before readList fills it, so prdList is never null after
        // unparcelling.
        this.prdList = new ArrayList<OrderProduct>();
        in.readList(this.prdList, OrderProduct.class.getClassLoader());
    }

    public final void writeOrderBundle(Gson gson, JsonWriter writer, JsonWriteable fieldFilter) throws IOException {
        writer.beginObject();
        // The identity test against a reference field never matches, so each one is written; ids
        // are 1245 orderCode, 1244 salesType, 625 totalDiscount, 749 weight, 1038 point, 742
        // pointType, 1100 petalDiscount, 670 bundleCode, 1210 prdList.
        if ((Object) this != orderCode) {
            fieldFilter.writeFieldName(writer, 1245);
            writer.value(orderCode);
        }
        // Primitive fields have no check at all and are always written, so an unset salesType goes
        // out as 0.
        fieldFilter.writeFieldName(writer, 1244);
        writer.value(Integer.valueOf(salesType));
        fieldFilter.writeFieldName(writer, 625);
        // The double is boxed and written through the adapter Gson resolves for double.class, so
        // Gson's own number rules apply rather than a raw writer.value call.
        Class<Double> totalDiscountType = double.class;
        Double totalDiscountValue = totalDiscount;
        GsonAdapterHelper.adapterForClass(gson, totalDiscountType, totalDiscountValue).write(writer, totalDiscountValue);
        if ((Object) this != weight) {
            fieldFilter.writeFieldName(writer, 749);
            writer.value(weight);
        }
        fieldFilter.writeFieldName(writer, 1038);
        writer.value(Integer.valueOf(point));
        if ((Object) this != pointType) {
            fieldFilter.writeFieldName(writer, 742);
            writer.value(pointType);
        }
        fieldFilter.writeFieldName(writer, 1100);
        Class<Double> petalDiscountType = double.class;
        Double petalDiscountValue = petalDiscount;
        GsonAdapterHelper.adapterForClass(gson, petalDiscountType, petalDiscountValue).write(writer, petalDiscountValue);
        if ((Object) this != bundleCode) {
            fieldFilter.writeFieldName(writer, 670);
            writer.value(bundleCode);
        }
        if (this != this.prdList) {
            fieldFilter.writeFieldName(writer, 1210);
            OrderProductListType listType = new OrderProductListType();
            List<OrderProduct> prdList = this.prdList;
            // The whole list is written by the adapter resolved for the OrderProductListType
            // token.
            GsonAdapterHelper.adapterForType(gson, listType, prdList).write(writer, prdList);
        }
        // Merchandise's fields follow in the same object, after all of the bundle's own fields.
        writeFields(gson, writer, fieldFilter);
        writer.endObject();
    }

    // Fields not declared here are handed to the superclass by their id.
    public final void readOrderBundle(Gson gson, JsonReader reader, FieldIndexReader adapterContext) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // Each name becomes a numeric id; the inner loop runs once per name and uses break to
            // leave after the value is consumed.
            int fieldId = adapterContext.readFieldId(reader);
            while (true) {
                int notNull;
                if (reader.peek() != JsonToken.NULL) {
                    notNull = 1;
                } else {
                    notNull = 0;
                }
                // Read ids are 73 bundleCode, 211 petalDiscount, 327 salesType, 473 pointType, 615
                // prdList, 919 totalDiscount, 1007 point, 1027 weight and 1197 orderCode; they
                // differ from the write ids.
                if (fieldId != 73) {
                    if (fieldId != 211) {
                        if (fieldId != 327) {
                            if (fieldId != 473) {
                                if (fieldId != 615) {
                                    if (fieldId != 919) {
                                        // Id 979 is skipped whatever its value.
                                        if (fieldId == 979) {
                                            reader.skipValue();
                                            break;
                                        }
                                        if (fieldId != 1007) {
                                            if (fieldId != 1027) {
                                                if (fieldId != 1197) {
                                                    // Unlisted ids belong to Merchandise, which also
                                                    // handles their nulls.
                                                    readField(gson, reader, fieldId);
                                                    break;
                                                }
                                                if (notNull != 0) {
                                                    orderCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                                            : Boolean.toString(reader.nextBoolean());
                                                    break;
                                                }
                                                orderCode = null;
                                            } else {
                                                if (notNull != 0) {
                                                    weight = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                                            : Boolean.toString(reader.nextBoolean());
                                                    break;
                                                }
                                                weight = null;
                                            }
                                        } else if (notNull != 0) {
                                            // nextInt accepts a whole number or numeric string, so
                                            // "7" gives 7, while 1.5 or "abc" raises
                                            // NumberFormatException, rethrown as Gson's
                                            // JsonSyntaxException.
                                            try {
                                                point = reader.nextInt();
                                                break;
                                            } catch (NumberFormatException e) {
                                                throw new JsonSyntaxException(e);
                                            }
                                        }
                                    } else if (notNull != 0) {
                                        // Read through Gson's Double adapter and unboxed into the
                                        // primitive field.
                                        totalDiscount = gson.getAdapter(Double.class).read(reader)
                                                .doubleValue();
                                        break;
                                    }
                                } else {
                                    if (notNull != 0) {
                                        // A non-null list is built by the adapter for the
                                        // OrderProductListType token and replaces any earlier
                                        // list.
                                        prdList = gson.getAdapter(new OrderProductListType()).read(reader);
                                        break;
                                    }
                                    // Unlike the Parcel path, a JSON null leaves prdList null.
                                    prdList = null;
                                }
                            } else {
                                if (notNull != 0) {
                                    pointType = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                            : Boolean.toString(reader.nextBoolean());
                                    break;
                                }
                                pointType = null;
                            }
                        } else if (notNull != 0) {
                            try {
                                // Same integer rules as point: a non-integral number fails with
                                // JsonSyntaxException.
                                salesType = reader.nextInt();
                                break;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                    } else if (notNull != 0) {
                        petalDiscount = gson.getAdapter(Double.class).read(reader).doubleValue();
                        break;
                    }
                } else {
                    if (notNull != 0) {
                        // Strings and numbers are kept as text and booleans become "true" or
                        // "false", as in every string branch here.
                        bundleCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        break;
                    }
                    bundleCode = null;
                }
                // Every null branch ends here; for salesType, point, totalDiscount and
                // petalDiscount the null is consumed and the old value, 0 on a new object, is
                // kept.
                reader.nextNull();
                break;
            }
        }
        reader.endObject();
    }

    /**
     * Rebuilds bundles through the protected Parcel constructor, which reads only the nine own
     * fields.
     */
    public static final Creator<OrderBundle> CREATOR = new Creator<OrderBundle>() {
        @Override
        public OrderBundle createFromParcel(Parcel source) {
            return new OrderBundle(source);
        }

        @Override
        public OrderBundle[] newArray(int size) {
            return new OrderBundle[size];
        }
    };
}
