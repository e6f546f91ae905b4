/*
 * Holds an SBOM code, a DepositActivityInfo and an activity hash code on top of BaseHttpResp, and
 * converts them to and from a streaming Gson JSON form keyed by numeric indices. writeJson writes
 * the code, then the activity info through a helper-chosen adapter, then the hash code and then
 * writeFields, all inside one object. readJson maps each key to an index through the
 * FieldIndexReader, fills the three fields and hands any other index to readField.
 */
package com.dorbebex.global.product.entities;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

public class QuerySbomDepositActivityResp extends BaseHttpResp {

    private int activityHashcode;
    private String sbomCode;
    private DepositActivityInfo depositActivityInfo;

    public int getActivityHashcode() {
        return activityHashcode;
    }

    public void setActivityHashcode(int activityHashcode) {
        this.activityHashcode = activityHashcode;
    }

    public DepositActivityInfo getDepositActivityInfo() {
        return depositActivityInfo;
    }

    public void setDepositActivityInfo(DepositActivityInfo depositActivityInfo) {
        this.depositActivityInfo = depositActivityInfo;
    }

    public String getSbomCode() {
        return sbomCode;
    }

    public void setSbomCode(String sbomCode) {
        this.sbomCode = sbomCode;
    }


    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable headerWriter) throws IOException {
        writer.beginObject();
        // Neither a String nor a DepositActivityInfo field can be this response object, so the
        // code and the activity info below are written even when they are null.
        if ((Object) this != this.sbomCode) {
            headerWriter.writeHeader( writer, 4 );
            writer.value( this.sbomCode );
        }
        if ((Object) this != this.depositActivityInfo) {
            headerWriter.writeHeader( writer, 998 );
            // GsonAdapterHelper picks the adapter from the class and the current value before
            // writing; the info is written under 998 but read under 1128.
            final TypeAdapter<DepositActivityInfo> taDepositActivityInfo = GsonAdapterHelper.getAdapterForClass( gson, DepositActivityInfo.class, this.depositActivityInfo );
            taDepositActivityInfo.write( writer, this.depositActivityInfo );
        }
        // Written on every call under 391, while readJson expects the same field under 590.
        headerWriter.writeHeader( writer, 391 );
        writer.value( Integer.valueOf( this.activityHashcode ) );

        writeFields( writer, headerWriter );
        writer.endObject();
    }

    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader indexer) throws IOException {
        reader.beginObject();

        while(reader.hasNext()) {
            int identifier = indexer.readFieldIndex( reader );

            // The ternary only yields the comparison result; each case still has to consume the
            // value.
            boolean isNotNull = (reader.peek() != JsonToken.NULL) ? true : false;
            switch(identifier) {
                case 590: {

                    if (isNotNull) {
                        try {
                            // Non-integer input raises NumberFormatException, which is rethrown as
                            // JsonSyntaxException; a null leaves the old value.
                            this.activityHashcode = reader.nextInt();
                        } catch (final NumberFormatException ex) {
                            throw new JsonSyntaxException( ex );
                        }
                    } else {
                        reader.nextNull();

                    }
                    break;
                }
                case 749:
                    if (isNotNull) {
                        // A boolean token becomes the text "true" or "false".
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.sbomCode = reader.nextString();
                        } else {
                            this.sbomCode = Boolean.toString( reader.nextBoolean() );
                        }
                    } else {
                        this.sbomCode = null;
                        reader.nextNull();
                    }
                    break;

                case 1128:
                    if (isNotNull) {
                        // Gson's adapter for DepositActivityInfo reads the whole nested object in
                        // one call.
                        this.depositActivityInfo = gson.getAdapter( DepositActivityInfo.class ).read( reader );
                    } else {
                        // A JSON null clears the activity info.
                        this.depositActivityInfo = null;
                        reader.nextNull();
                    }
                    break;

                default:
                    // Other indices go to readField, and the loop relies on it consuming the
                    // value.
                    readField(gson, reader, identifier);
            }

        }
        reader.endObject();
        return;

    }
}
