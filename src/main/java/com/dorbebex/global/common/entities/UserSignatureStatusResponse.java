/*
 * Holds a signature-status reply (a tag, an integer error code, a free-form error message and a
 * list of UserSignatureStatus entries) and streams it to and from JSON by hand. writeJson and
 * readJson never use field names as keys: the caller supplies a JsonWriteable and a
 * FieldIndexReader that translate numeric indices. The index used for a field on write is not the
 * one matched on read; for example, tag is written under 426 but read at 575. Nested values go
 * through adapters from the Gson instance passed in.
 */
package com.dorbebex.global.common.entities;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;
import app.shop.SignInfoListToken;

public class UserSignatureStatusResponse{
    private String tag;
    private int errorCode;
    /**
     * Typed as Object, so on read it takes whatever Gson's Object adapter produces (a string,
     * number, boolean, map or list) rather than a fixed message type.
     */
    private Object errorMessage;
    private List<UserSignatureStatus> signInfo;

    public UserSignatureStatusResponse() {
    }

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public Object getErrorMessage() {
        return this.errorMessage;
    }

    public void setErrorMessage(Object errorMessage) {
        this.errorMessage = errorMessage;
    }

    public List<UserSignatureStatus> getSignInfo() {
        return this.signInfo;
    }

    public void setSignInfo(List<UserSignatureStatus> signInfo) {
        this.signInfo = signInfo;
    }

    // Keys are written as numeric indices resolved by the name writer.
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        writer.beginObject();
        if((Object) this != this.tag) {
            nameWriter.writeHeader(writer, 426);
            writer.value(this.tag);
        }

        // The error code is a primitive and has no guard, so it is written on every call, as 0
        // when never set.
        nameWriter.writeHeader(writer, 120);
        writer.value(Integer.valueOf(this.errorCode));
        if(this != this.errorMessage) {
            nameWriter.writeHeader(writer, 1057);
            Class<Object> objectClass = Object.class;
            Object errorMessage = this.errorMessage;
            GsonAdapterHelper.adapterFor(gson, objectClass, errorMessage).write(writer, errorMessage);
        }

        if(this != this.signInfo) {
            nameWriter.writeHeader(writer, 506);
            SignInfoListToken signInfoType = new SignInfoListToken();
            List<UserSignatureStatus> signInfo = this.signInfo;
            GsonAdapterHelper.adapterForType(gson, signInfoType, signInfo).write(writer, signInfo);
        }

        writer.endObject();
    }

    // Keys are matched by the numeric index supplied by the index reader.
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader indexReader) throws IOException {
        boolean hasValue;
        reader.beginObject();
        while(reader.hasNext()) {
            // The index reader consumes the key and turns it into an int; the value that follows
            // is still unread at this point.
            int fieldIndex = indexReader.readFieldIndex(reader);
            // A JSON null is only peeked here. The null branches below break out of the switch so
            // that the nextNull after it consumes that token, while each branch that reads a real
            // value uses continue to skip that call.
            if(reader.peek() != JsonToken.NULL) {
                hasValue = true;
            }
            else {
                hasValue = false;
            }

            switch(fieldIndex) {
                case 747: {
                    // A null error code leaves the previous value in place, because an int cannot
                    // hold null. nextInt also accepts a quoted number such as "12", and a
                    // non-numeric string surfaces as a JsonSyntaxException.
                    if(hasValue) {
                        try {
                            this.errorCode = reader.nextInt();
                            continue;
                        }
                        catch(NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }

                    break;
                }
                case 575: {
                    if(hasValue) {
                        // A boolean tag is kept as its text, so true becomes "true"; a number
                        // comes back from nextString in its string form.
                        if(reader.peek() != JsonToken.BOOLEAN) {
                            this.tag = reader.nextString();
                            continue;
                        }

                        this.tag = Boolean.toString(reader.nextBoolean());
                        continue;
                    }

                    this.tag = null;
                    break;
                }
                case 1154: {
                    if(hasValue) {
                        this.signInfo = gson.getAdapter(new SignInfoListToken()).read(reader);
                        continue;
                    }

                    this.signInfo = null;
                    break;
                }
                case 788: {
                    if(hasValue) {
                        // Gson's Object adapter builds plain values here: JSON objects become maps
                        // and arrays become lists.
                        this.errorMessage = gson.getAdapter(Object.class).read(reader);
                        continue;
                    }

                    this.errorMessage = null;
                    break;
                }
                default: {
                    // Indices that match no case are skipped whole, including ones whose value is
                    // null, so unrecognised keys never fail the read.
                    reader.skipValue();
                    continue;
                }
            }

            reader.nextNull();
        }

        reader.endObject();
    }
}
