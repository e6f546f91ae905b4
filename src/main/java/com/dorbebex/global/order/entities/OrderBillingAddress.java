/*
 * Holds a billing address of eight strings on top of BaseAddressInfo and moves it through Android
 * parcels and Gson streaming JSON. The parcel path writes and reads only the eight fields declared
 * here, in one shared order. JSON writing emits the eight fields by numeric name ids through
 * JsonWriteable, then appends the superclass's fields to the same object. JSON reading maps each
 * name to an id through FieldIndexReader, fills the matching field, skips id 979 and passes every
 * other id to BaseAddressInfo.
 */
package com.dorbebex.global.order.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;

public class OrderBillingAddress extends BaseAddressInfo implements Parcelable {
    private String orderCode;
    private String consignee;
    private String firstName;
    private String lastName;
    private String middleName;
    private String zipCode;
    private String email;
    private String phone;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must match the Parcel constructor: orderCode, consignee, firstName, lastName,
        // middleName, zipCode, email, phone.
        dest.writeString(this.orderCode);
        dest.writeString(this.consignee);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.middleName);
        dest.writeString(this.zipCode);
        dest.writeString(this.email);
        dest.writeString(this.phone);
    }

    public OrderBillingAddress() {
    }

    /**
     * Reads the same eight strings in the order writeToParcel writes them; the superclass is built
     * by its no-argument constructor and nothing is read for it.
     */
    protected OrderBillingAddress(Parcel in) {
        this.orderCode = in.readString();
        this.consignee = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.middleName = in.readString();
        this.zipCode = in.readString();
        this.email = in.readString();
        this.phone = in.readString();
    }

    /**
     * The caller must place the writer where a value is allowed; the method opens and closes the
     * object itself.
     */
    public final void writeOrderBillingAddress(JsonWriter writer, JsonWriteable fieldFilter) throws IOException {
        writer.beginObject();
        // The identity test compares this object with a String field and never matches, so every
        // field is written; ids are 1245 orderCode, 480 consignee, 60 firstName, 972 lastName, 803
        // middleName, 421 zipCode, 1126 email, 1134 phone.
        if ((Object) this != orderCode) {
            fieldFilter.writeFieldName(writer, 1245);
            writer.value(orderCode);
        }
        if ((Object) this != consignee) {
            fieldFilter.writeFieldName(writer, 480);
            writer.value(consignee);
        }
        if ((Object) this != firstName) {
            fieldFilter.writeFieldName(writer, 60);
            writer.value(firstName);
        }
        if ((Object) this != lastName) {
            fieldFilter.writeFieldName(writer, 972);
            writer.value(lastName);
        }
        if ((Object) this != middleName) {
            fieldFilter.writeFieldName(writer, 803);
            writer.value(middleName);
        }
        if ((Object) this != zipCode) {
            fieldFilter.writeFieldName(writer, 421);
            writer.value(zipCode);
        }
        if ((Object) this != email) {
            fieldFilter.writeFieldName(writer, 1126);
            writer.value(email);
        }
        if ((Object) this != phone) {
            fieldFilter.writeFieldName(writer, 1134);
            writer.value(phone);
        }
        // Superclass fields go into the same object after the eight own fields, before endObject
        // closes it.
        writeBaseAddressInfoFields(writer, fieldFilter);
        writer.endObject();
    }

    // Fields not declared here are handed to the superclass by their id.
    public final void readOrderBillingAddress(JsonReader reader, FieldIndexReader adapterContext) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // FieldIndexReader turns the next name into the numeric id that drives the dispatch
            // below.
            int fieldId = adapterContext.readFieldId(reader);
            // Runs exactly once per name: each branch leaves by break, and the null branches fall
            // through to the shared nextNull below.
            while (true) {
                int notNull;
                // Checked before dispatch so each string branch knows whether to read text or
                // consume a JSON null.
                if (reader.peek() != JsonToken.NULL) {
                    notNull = 1;
                } else {
                    notNull = 0;
                }
                // Read ids are 54 email, 286 zipCode, 421 phone, 484 lastName, 800 firstName, 827
                // consignee, 882 middleName and 1197 orderCode; these differ from the ids used
                // when writing.
                if (fieldId != 54) {
                    if (fieldId != 286) {
                        if (fieldId != 421) {
                            if (fieldId != 484) {
                                if (fieldId != 800) {
                                    if (fieldId != 827) {
                                        if (fieldId != 882) {
                                            // Id 979 is dropped without touching any field,
                                            // whether its value is null or not.
                                            if (fieldId == 979) {
                                                reader.skipValue();
                                                break;
                                            }
                                            // Any id not listed is the superclass's to handle,
                                            // null values included, so this loop never calls
                                            // nextNull for it.
                                            if (fieldId != 1197) {
                                                readBaseAddressInfoField(reader, fieldId);
                                                break;
                                            }
                                            // A string or number is kept as text and a boolean
                                            // becomes "true" or "false"; for example id 1197 with
                                            // value 12345 stores "12345".
                                            if (notNull != 0) {
                                                orderCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                                        : Boolean.toString(reader.nextBoolean());
                                                break;
                                            }
                                            // The null token is left in place here and consumed by
                                            // the nextNull after the branches.
                                            orderCode = null;
                                        } else {
                                            if (notNull != 0) {
                                                middleName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                                        : Boolean.toString(reader.nextBoolean());
                                                break;
                                            }
                                            middleName = null;
                                        }
                                    } else {
                                        if (notNull != 0) {
                                            consignee = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                                    : Boolean.toString(reader.nextBoolean());
                                            break;
                                        }
                                        consignee = null;
                                    }
                                } else {
                                    if (notNull != 0) {
                                        firstName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                                : Boolean.toString(reader.nextBoolean());
                                        break;
                                    }
                                    firstName = null;
                                }
                            } else {
                                if (notNull != 0) {
                                    lastName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                            : Boolean.toString(reader.nextBoolean());
                                    break;
                                }
                                lastName = null;
                            }
                        } else {
                            if (notNull != 0) {
                                phone = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                        : Boolean.toString(reader.nextBoolean());
                                break;
                            }
                            phone = null;
                        }
                    } else {
                        if (notNull != 0) {
                            zipCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            break;
                        }
                        zipCode = null;
                    }
                } else {
                    if (notNull != 0) {
                        email = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        break;
                    }
                    email = null;
                }
                // Shared by every null branch above; without it the reader would meet a value
                // where the next name is expected.
                reader.nextNull();
                break;
            }
        }
        reader.endObject();
    }

    /**
     * Rebuilds addresses through the protected Parcel constructor, which reads only the eight own
     * fields.
     */
    public static final Creator<OrderBillingAddress> CREATOR = new Creator<OrderBillingAddress>() {
        @Override
        public OrderBillingAddress createFromParcel(Parcel source) {
            return new OrderBillingAddress(source);
        }

        @Override
        public OrderBillingAddress[] newArray(int size) {
            return new OrderBillingAddress[size];
        }
    };
}
