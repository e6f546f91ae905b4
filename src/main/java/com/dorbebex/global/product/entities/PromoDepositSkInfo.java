/*
 * Holds an SBOM code, a deposit price, an amount price and a sure-price flag, and converts them to
 * and from a streaming Gson JSON form keyed by numeric field indices. writeJson emits the SBOM
 * code and both prices under header indices, using TypeAdapters from GsonAdapterHelper for the
 * BigDecimal values, and then always writes the flag. readJson walks the object key by key, maps
 * each key to an index through the FieldIndexReader and fills the matching field. Values under
 * unknown indices are dropped with skipValue rather than passed on.
 */
package com.dorbebex.global.product.entities;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

public class PromoDepositSkInfo {
    private String sbomCode;
    private BigDecimal depositPrice;//支付定金
    private BigDecimal amountPrice;
    private int isSurePrice;//0：否（定金价待定状态）；1：是（定金价确定）

    public String getSbomCode() {
        return sbomCode;
    }

    public void setSbomCode(String sbomCode) {
        this.sbomCode = sbomCode;
    }

    public BigDecimal getDepositPrice() {
        return depositPrice;
    }

    public void setDepositPrice(BigDecimal depositPrice) {
        this.depositPrice = depositPrice;
    }

    public BigDecimal getAmountPrice() {
        return amountPrice;
    }

    public void setAmountPrice(BigDecimal amountPrice) {
        this.amountPrice = amountPrice;
    }

    public int getIsSurePrice() {
        return isSurePrice;
    }

    public void setIsSurePrice(int isSurePrice) {
        this.isSurePrice = isSurePrice;
    }

    /**
     * Only 0 counts as unsure; 1, or any other number read from JSON, makes this return false.
     */
    public boolean isUnSure() {
        return this.isSurePrice == 0;
    }

    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable headerWriter) throws IOException {
        writer.beginObject();

        // A String field cannot be this same object, so the guard never fails and the SBOM code is
        // written even when it is null.
        if ((Object) this != this.sbomCode) {
            headerWriter.writeHeader( writer, 4 );
            writer.value( this.sbomCode );
        }

        if ((Object) this != this.depositPrice) {
            headerWriter.writeHeader( writer, 1077 );

            // The adapter is looked up with the current value passed in, and it then writes that
            // value. depositPrice goes out under 1077 but is read back under 541.
            TypeAdapter<BigDecimal> typeAdapter = GsonAdapterHelper.getAdapterForClass( gson, BigDecimal.class, this.depositPrice );
            typeAdapter.write( writer, this.depositPrice );
        }

        if ((Object) this != this.amountPrice) {
            headerWriter.writeHeader( writer, 804 );

            TypeAdapter<BigDecimal> typeAdapter = GsonAdapterHelper.getAdapterForClass( gson, BigDecimal.class, this.amountPrice );
            typeAdapter.write( writer, this.amountPrice );
        }

        // The flag has no guard and is written on every call, as an Integer under 596, although
        // readJson expects it under 641.
        headerWriter.writeHeader( writer, 596 );
        writer.value( Integer.valueOf( this.isSurePrice ) );

        writer.endObject();
    }

    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader indexer) throws IOException {
        reader.beginObject();

        while(reader.hasNext()) {
            int identifier = indexer.readFieldIndex( reader );
            // Peeked once per key before the switch; each branch must still consume the value so
            // that the next hasNext and readFieldIndex calls see a key.
            boolean isNotNull = reader.peek() != JsonToken.NULL;

            switch (identifier) {
                case 335: {
                    if (isNotNull) {
                        // Gson's BigDecimal adapter parses the token. amountPrice is written as
                        // 804 but read as 335.
                        TypeAdapter<BigDecimal> bigDecimalTypeAdapter = gson.getAdapter( BigDecimal.class );
                        this.amountPrice = bigDecimalTypeAdapter.read( reader );
                    } else {
                        // A JSON null clears the price.
                        this.amountPrice = null;
                        reader.nextNull();
                    }
                    break;
                }
                case 541: {
                    if (isNotNull) {
                        TypeAdapter<BigDecimal> bigDecimalTypeAdapter = gson.getAdapter( BigDecimal.class );
                        this.depositPrice = bigDecimalTypeAdapter.read( reader );
                    } else {
                        this.depositPrice = null;
                        reader.nextNull();
                    }

                    break;
                }
                case 641: {

                    if (isNotNull) {
                        try {
                            // nextInt accepts a number or a numeric string and throws
                            // NumberFormatException for input such as 1.5 or "yes"; that exception
                            // is rethrown wrapped in JsonSyntaxException.
                            this.isSurePrice = reader.nextInt();

                        } catch (final NumberFormatException ex) {
                            throw new JsonSyntaxException( ex );
                        }
                    } else {
                        // A null flag is consumed but leaves isSurePrice at its previous value,
                        // which is 0 on a new object and is treated as unsure by isUnSure.
                        reader.nextNull();
                    }
                    break;
                }
                case 749: {

                    if (isNotNull) {
                        // A boolean token becomes the text "true" or "false"; numbers and strings
                        // come through nextString as text.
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
                }
                default: {
                    // Values under unknown indices, whole objects and arrays included, are skipped
                    // in one call.
                    reader.skipValue();
                    break;
                }
            }
        }

        reader.endObject();
    }


}
