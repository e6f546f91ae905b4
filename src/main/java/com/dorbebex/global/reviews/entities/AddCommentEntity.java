/*
 * Carries an orderCode, orderCreateTime, serviceFlag and a list of products, and converts them to
 * and from both Parcel and JSON. writeToParcel writes the four fields in one fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order, so any change
 * to one side must be made to the other. writeJson and readJson stream the same fields as one JSON
 * object. Names are handled as integer indexes by the passed JsonWriteable and FieldIndexReader,
 * and the products list goes through a Gson adapter found with a list type token.
 */
package com.dorbebex.global.reviews.entities;

import android.os.Parcel;
import android.os.Parcelable;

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
import app.shop.AddCommentProductListTypeToken;

public class AddCommentEntity implements Parcelable{
    private String orderCode;
    private String orderCreateTime;
    private int serviceFlag;
    private List<Product> products;

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public int getServiceFlag() {
        return serviceFlag;
    }

    public void setServiceFlag(int serviceFlag) {
        this.serviceFlag = serviceFlag;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.orderCode);
        parcel.writeString(this.orderCreateTime);
        parcel.writeInt(this.serviceFlag);
        // The list must stay the last write, because the constructor reads it only after
        // orderCode, orderCreateTime and serviceFlag. writeList stores the length first and then
        // each element.
        parcel.writeList(this.products);
    }


    public AddCommentEntity() {
    }

    protected AddCommentEntity(Parcel in) {
        this.orderCode = in.readString();
        this.orderCreateTime = in.readString();
        this.serviceFlag = in.readInt();
        // A fresh list is created for readList to fill, so products is a non-null list after
        // unparcelling.
        this.products = new ArrayList<Product>();
        in.readList(this.products, Product.class.getClassLoader());
    }

    /**
     * Writes the fields as a JSON object, each name given by its index.
     */
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable fieldFilter) throws IOException {
        writer.beginObject();
        if ((Object) this != orderCode) {
            fieldFilter.writeFieldName(writer, 1245);
            writer.value(orderCode);
        }
        if ((Object) this != orderCreateTime) {
            fieldFilter.writeFieldName(writer, 767);
            writer.value(orderCreateTime);
        }
        // serviceFlag is a primitive, so its name and value are written on every call. The value
        // is boxed to Integer for JsonWriter.value(Number).
        fieldFilter.writeFieldName(writer, 1259);
        writer.value(Integer.valueOf(serviceFlag));
        if (this != this.products) {
            fieldFilter.writeFieldName(writer, 993);
            // readJson passes the same token class to gson.getAdapter, so writing and reading the
            // products list look up their adapter by the same type.
            AddCommentProductListTypeToken typeToken = new AddCommentProductListTypeToken();
            List<Product> products = this.products;
            GsonAdapterHelper.getTypeAdapter(gson, typeToken, products).write(writer, products);
        }
        writer.endObject();
    }

    /**
     * Reads the fields from a JSON object, each name mapped to its index.
     */
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader adapterContext) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // The FieldIndexReader turns each property name into an index. The inner while(true)
            // runs once per name, and each path out of it reads, skips or consumes the value so
            // the next hasNext sees the following name.
            int fieldIndex = adapterContext.readFieldIndex(reader);
            while (true) {
                int hasValue;
                // hasValue is 1 for any non-null token and 0 for a JSON null. Null cases fall out
                // of their branch and reach reader.nextNull at the bottom.
                if (reader.peek() != JsonToken.NULL) {
                    hasValue = 1;
                } else {
                    hasValue = 0;
                }
                // Index 126 fills orderCreateTime, 284 fills serviceFlag, 940 fills products and
                // 1197 fills orderCode. Index 979, and any index not listed, skips the value.
                // Example: a name mapped to 1197 with value "A1" sets orderCode to "A1".
                if (fieldIndex != 126) {
                    if (fieldIndex != 284) {
                        if (fieldIndex != 940) {
                            if (fieldIndex == 979) {
                                reader.skipValue();
                                break;
                            }
                            if (fieldIndex != 1197) {
                                reader.skipValue();
                                break;
                            }
                            if (hasValue != 0) {
                                // A JSON boolean is stored as the text "true" or "false". Other
                                // tokens go through nextString, which returns numbers as text, so
                                // 123 becomes "123".
                                orderCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                        : Boolean.toString(reader.nextBoolean());
                                break;
                            }
                            orderCode = null;
                        } else {
                            if (hasValue != 0) {
                                products = gson.getAdapter(new AddCommentProductListTypeToken()).read(reader);
                                break;
                            }
                            products = null;
                        }
                    } else if (hasValue != 0) {
                        try {
                            // nextInt throws NumberFormatException for a value such as 1.5 or "x".
                            // It is rethrown as JsonSyntaxException, so callers see a Gson parse
                            // error.
                            serviceFlag = reader.nextInt();
                            break;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                } else {
                    if (hasValue != 0) {
                        orderCreateTime = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        break;
                    }
                    orderCreateTime = null;
                }
                // This line is reached only for JSON null values. The field has been set to null,
                // or left as it was for serviceFlag, and the null token must still be consumed
                // before the next name.
                reader.nextNull();
                break;
            }
        }
        reader.endObject();
    }

    /**
     * createFromParcel hands the Parcel to the protected constructor, which reads the fields in
     * writeToParcel's order. newArray only allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<AddCommentEntity> CREATOR = new Parcelable.Creator<AddCommentEntity>() {
        @Override
        public AddCommentEntity createFromParcel(Parcel source) {
            return new AddCommentEntity(source);
        }

        @Override
        public AddCommentEntity[] newArray(int size) {
            return new AddCommentEntity[size];
        }
    };
}
