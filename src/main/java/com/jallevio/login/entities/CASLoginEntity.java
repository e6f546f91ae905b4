/*
 * Models a login result with a status, a message, a redirect URL, two flags, an id, a sequence
 * number and one more string, and moves it three ways. It can go through an Android Parcel,
 * written by writeToParcel and read back by the protected constructor in the same field order.
 * writeJson emits it as a JSON object keyed by numeric headers through a JsonWriteable. readJson
 * fills an existing instance from a JSON object whose names a FieldIndexReader maps to numbers.
 * The two JSON methods use different numbers for the same field, for example 1084 and 652 for
 * redirectUrl, so each must be changed on its own.
 */
package com.jallevio.login.entities;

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

public class CASLoginEntity implements Parcelable {

    private String resultCode;

    private String info;

    private String redirectUrl;

    private boolean success;

    private boolean isLogin;

    private String euid;

    /**
     * Stays 0 unless a setter, the Parcel or the JSON reader gives it a value.
     */
    private int sequence;

    private String ukmc;


    public String getResultCode() {
        return resultCode;
    }

    public String getInfo() {
        return info;
    }

    public String getUkmc() {
        return ukmc;
    }

    public void setUkmc(String ukmc) {
        this.ukmc = ukmc;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public String getEuid() {
        return euid;
    }

    public void setEuid(String euid) {
        this.euid = euid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in exactly this order: redirectUrl, success, isLogin, euid,
        // sequence, resultCode, info. Reordering one side without the other shifts every later
        // value.
        dest.writeString(this.redirectUrl);
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLogin ? (byte) 1 : (byte) 0);
        dest.writeString(this.euid);
        dest.writeInt(this.sequence);
        dest.writeString(this.resultCode);
        dest.writeString(this.info);
    }

    /**
     * Leaves every field at its default: strings null, flags false, sequence 0.
     */
    public CASLoginEntity() {
    }

    protected CASLoginEntity(Parcel in) {
        this.redirectUrl = in.readString();
        // Any nonzero byte reads back as true.
        this.success = in.readByte() != 0;
        this.isLogin = in.readByte() != 0;
        this.euid = in.readString();
        this.sequence = in.readInt();
        this.resultCode = in.readString();
        this.info = in.readString();
    }

    public static final Parcelable.Creator<CASLoginEntity> CREATOR = new Parcelable.Creator<CASLoginEntity>() {
        @Override
        public CASLoginEntity createFromParcel(Parcel source) {
            return new CASLoginEntity(source);
        }

        @Override
        public CASLoginEntity[] newArray(int size) {
            return new CASLoginEntity[size];
        }
    };

    // Writes the fields under their generated indices; null strings are left out
    public final void writeJson(JsonWriter writer, JsonWriteable context) throws IOException {
        writer.beginObject();
        if (this.redirectUrl != null) {
            // Strings are written only when non-null, so a null field produces no name at all
            // rather than a JSON null.
            context.writeHeader(writer, 1084);
            writer.value(this.redirectUrl);
        }
        // Both flags and sequence are always written, since primitives have no null.
        context.writeHeader(writer, 959);
        writer.value(this.success);
        context.writeHeader(writer, 997);
        writer.value(this.isLogin);
        if (this.euid != null) {
            context.writeHeader(writer, 1128);
            writer.value(this.euid);
        }
        context.writeHeader(writer, 1196);
        // Boxed so the Number overload of value is used; for example, a sequence of 3 writes the
        // number 3.
        writer.value(Integer.valueOf(this.sequence));
        if (this.ukmc != null) {
            context.writeHeader(writer, 1172);
            writer.value(this.ukmc);
        }
        if (this.resultCode != null) {
            context.writeHeader(writer, 1222);
            writer.value(this.resultCode);
        }
        if (this.info != null) {
            context.writeHeader(writer, 785);
            writer.value(this.info);
        }
        writer.endObject();
    }

    // Reads the fields by the index the filter resolves for each name; unknown ones are skipped
    public final void readJson(Gson gson,
                               JsonReader reader,
                               FieldIndexReader filter) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // readIndex consumes the name, so the peek below looks at the value, and the null
            // check is taken once and used by every case.
            final int nextHeader = filter.readIndex(reader);
            final boolean isNotNull = reader.peek() != JsonToken.NULL;
            switch (nextHeader) {
                case 652: {
                    if (isNotNull) {
                        JsonToken token = reader.peek();
                        if (token == JsonToken.BOOLEAN) {
                            // A boolean value true is stored as the string "true"; a numeric value
                            // such as 12 is also accepted by nextString and stored as "12".
                            this.redirectUrl = Boolean.toString(reader.nextBoolean());
                        } else {
                            this.redirectUrl = reader.nextString();
                        }
                    } else {
                        // An explicit null clears a string field, unlike the boolean and int
                        // cases, where a null leaves the earlier value in place.
                        this.redirectUrl = null;
                        reader.nextNull();
                    }
                    break;
                }
                case 441: {
                    if (isNotNull) {
                        // The adapter returns a Boolean that is unboxed into the primitive field.
                        this.success = gson.getAdapter(Boolean.class).read(reader);
                    } else {
                        // The null still has to be consumed so the reader moves on to the next
                        // name.
                        reader.nextNull();
                    }
                    break;
                }
                // Same handling as success: a null keeps the current flag.
                case 601: {
                    if (isNotNull) {
                        this.isLogin = gson.getAdapter(Boolean.class).read(reader);
                    } else {
                        reader.nextNull();
                    }
                    break;
                }
                case 1134: {
                    if (isNotNull) {
                        JsonToken token = reader.peek();
                        if (token == JsonToken.BOOLEAN) {
                            this.euid = Boolean.toString(reader.nextBoolean());
                        } else {
                            this.euid = reader.nextString();
                        }
                    } else {
                        this.euid = null;
                        reader.nextNull();
                    }
                    break;
                }
                case 249: {
                    if (isNotNull) {
                        try {
                            // nextInt also accepts a quoted number such as "7". A value like 1.5
                            // or "abc" raises NumberFormatException, which is rethrown as
                            // JsonSyntaxException so callers see one Gson parse error type.
                            this.sequence = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        reader.nextNull();
                    }
                    break;
                }
                case 910: {
                    if (isNotNull) {
                        JsonToken token = reader.peek();
                        if (token == JsonToken.BOOLEAN) {
                            this.ukmc = Boolean.toString(reader.nextBoolean());
                        } else {
                            this.ukmc = reader.nextString();
                        }
                    } else {
                        this.ukmc = null;
                        reader.nextNull();
                    }
                    break;
                }
                case 353: {
                    if (isNotNull) {
                        JsonToken token = reader.peek();
                        if (token == JsonToken.BOOLEAN) {
                            this.resultCode = Boolean.toString(reader.nextBoolean());
                        } else {
                            this.resultCode = reader.nextString();
                        }
                    } else {
                        this.resultCode = null;
                        reader.nextNull();
                    }
                    break;
                }
                case 112: {
                    if (isNotNull) {
                        JsonToken token = reader.peek();
                        if (token == JsonToken.BOOLEAN) {
                            this.info = Boolean.toString(reader.nextBoolean());
                        } else {
                            this.info = reader.nextString();
                        }
                    } else {
                        this.info = null;
                        reader.nextNull();
                    }
                    break;
                }
                case 979: {
                    // This index carries no field; its value is skipped
                    reader.skipValue();
                    break;
                }
                default: {
                    // Unmapped indices are skipped whole, so an unknown name with an object or
                    // array value does not break the loop.
                    reader.skipValue();
                    break;
                }
            }
        }
        // Consumes the closing brace, leaving the reader just after this object for the caller.
        reader.endObject();
    }
}
