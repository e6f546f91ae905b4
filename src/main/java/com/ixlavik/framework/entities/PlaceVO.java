/*
 * Describes one place with an id, type, formatted address, coordinates and name, all held as
 * strings. It can travel through a Parcel, whose write order in writeToParcel must match the read
 * order in the Parcel constructor. Because every field is a String, the JSON methods need no Gson
 * instance and write or read values directly. writeJson leaves out null fields. readJson turns
 * each name into an index through a FieldIndexReader and fills the matching field.
 */
package com.ixlavik.framework.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;

public class PlaceVO implements Parcelable {
    private String id;
    private String type;
    private String formattedAddress;
    /**
     * Coordinates are kept as text and never parsed here, so whatever form arrives, number or
     * quoted string, is stored as a string.
     */
    private String longitude;
    private String latitude;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public void setFormattedAddress(String formattedAddress) {
        this.formattedAddress = formattedAddress;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Six strings in fixed order; the Parcel constructor reads them back in this same order.
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.formattedAddress);
        dest.writeString(this.longitude);
        dest.writeString(this.latitude);
        dest.writeString(this.name);
    }

    public PlaceVO() {
    }

    /**
     * Reads back in the order writeToParcel wrote; a mismatch would silently swap values between
     * fields.
     */
    protected PlaceVO(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
        this.formattedAddress = in.readString();
        this.longitude = in.readString();
        this.latitude = in.readString();
        this.name = in.readString();
    }

    /**
     * Each non-null field gets a header from adapterContext for its index followed by the raw
     * string; null fields write nothing, not even a key.
     */
    public final void writeJson(JsonWriter __out, JsonWriteable adapterContext) throws java.io.IOException {
        __out.beginObject();
        do {
            if (null != this.id) {
                adapterContext.writeHeader(__out,857);
                __out.value(this.id);
            }
            if (null != this.type) {
                adapterContext.writeHeader(__out,74);
                __out.value(this.type);
            }
            if (null != this.formattedAddress) {
                adapterContext.writeHeader(__out,1195);
                __out.value(this.formattedAddress);
            }
            if (null != this.longitude) {
                adapterContext.writeHeader(__out,278);
                __out.value(this.longitude);
            }
            if (null != this.latitude) {
                adapterContext.writeHeader(__out,375);
                __out.value(this.latitude);
            }
            if (null != this.name) {
                adapterContext.writeHeader(__out,205);
                __out.value(this.name);
            }
        } while(false);
        __out.endObject();
    }

    /**
     * Each case reads a non-null value and moves to the next name, or on a JSON null sets the
     * field to null and breaks out to consume that token.
     */
    public final void readJson(JsonReader __in, FieldIndexReader fieldFilter) throws java.io.IOException {
        __in.beginObject();
        javaMethod : while (__in.hasNext()) {
            final int __index = fieldFilter.readFieldIndex(__in);
            while (true) {
                // Tells each case whether the value is a JSON null.
                final boolean __allowed = __in.peek() != JsonToken.NULL;
                switch (__index) {
                    // Discarded with its entire value, the same as unknown indices.
                    case 979 :
                        __in.skipValue();
                        continue javaMethod;
                    case 1177:
                        if (__allowed) {
                            // A boolean is stored as "true" or "false", and a number is stored as
                            // its text, e.g. 12.5 becomes "12.5".
                            formattedAddress = (__in.peek() != JsonToken.BOOLEAN ? __in.nextString() : Boolean.toString(__in.nextBoolean()));
                            continue javaMethod;
                        } else {
                            formattedAddress = null;
                            break;
                        }
                    case 467:
                        if (__allowed) {
                            longitude = (__in.peek() != JsonToken.BOOLEAN ? __in.nextString() : Boolean.toString(__in.nextBoolean()));
                            continue javaMethod;
                        } else {
                            longitude = null;
                            break;
                        }
                    case 526:
                        if (__allowed) {
                            type = (__in.peek() != JsonToken.BOOLEAN ? __in.nextString() : Boolean.toString(__in.nextBoolean()));
                            continue javaMethod;
                        } else {
                            type = null;
                            break;
                        }
                    case 915:
                        if (__allowed) {
                            latitude = (__in.peek() != JsonToken.BOOLEAN ? __in.nextString() : Boolean.toString(__in.nextBoolean()));
                            continue javaMethod;
                        } else {
                            latitude = null;
                            break;
                        }
                    case 881:
                        if (__allowed) {
                            id = (__in.peek() != JsonToken.BOOLEAN ? __in.nextString() : Boolean.toString(__in.nextBoolean()));
                            continue javaMethod;
                        } else {
                            id = null;
                            break;
                        }
                    case 1020:
                        if (__allowed) {
                            name = (__in.peek() != JsonToken.BOOLEAN ? __in.nextString() : Boolean.toString(__in.nextBoolean()));
                            continue javaMethod;
                        } else {
                            name = null;
                            break;
                        }
                    // Unknown indices skip their value, including nested structures, so extra
                    // input fields are ignored.
                    default:
                        __in.skipValue();
                        continue javaMethod;

                }
                // Consumes the null token after a null branch, which keeps the reader aligned on
                // the next name.
                __in.nextNull();
                break;
            }
        }
        __in.endObject();
    }
    /**
     * Android uses this to rebuild instances and typed arrays from a Parcel.
     */
    public static final Parcelable.Creator<PlaceVO> CREATOR = new Parcelable.Creator<PlaceVO>() {
        @Override
        public PlaceVO createFromParcel(Parcel source) {
            return new PlaceVO(source);
        }

        @Override
        public PlaceVO[] newArray(int size) {
            return new PlaceVO[size];
        }
    };
}
