/*
 * Holds one agreement entry (type, country code and branch id) and converts it to and from JSON
 * with Gson's JsonWriter and JsonReader. write wraps writeFields in a JSON object. read walks an
 * object, has the FieldIndexReader turn each property into an int index, and passes that index to
 * readField. writeFields and readField handle only these three fields and do not open or close an
 * object, so SignatureInfo reuses them inside its own object next to its extra fields.
 */
package com.dorbebex.global.common.entities;

/**
 * 同意信息
 */
public class AgreementInfo {

    /**
     * 签署协议种类
     */
    private int agrType;

    /**
     * 签署协议地区(国家编码)
     */
    private String country;

    /**
     * Written and read as a plain JSON int. It keeps its previous value (0 on a new object) when
     * the property is missing or null.
     */
    private int branchId;

    public int getAgrType() {
        return agrType;
    }

    public void setAgrType(int agrType) {
        this.agrType = agrType;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getBranchId() {
        return branchId;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    /**
     * Emits name/value pairs without opening an object, so the caller must already have called
     * beginObject. The context's writeHeader writes each key from an id, and the order is agrType,
     * country, branchId.
     */
    protected final void writeFields(com.google.gson.stream.JsonWriter paramJsonWriter, app.shop.JsonWriteable paramAdapterContext)
        throws java.io.IOException
    {
        paramAdapterContext.writeHeader(paramJsonWriter, 505);
        paramJsonWriter.value(Integer.valueOf(this.agrType));
        if ((Object) this != this.country)
        {
            paramAdapterContext.writeHeader(paramJsonWriter, 347);
            paramJsonWriter.value(this.country);
        }
        paramAdapterContext.writeHeader(paramJsonWriter, 1048);
        paramJsonWriter.value(Integer.valueOf(this.branchId));
    }

    protected final void readField(com.google.gson.stream.JsonReader paramJsonReader, int paramInt)
        throws java.io.IOException
    {
        boolean bool = false;
        // The token is peeked once before the switch. A JSON null must still be consumed with
        // nextNull; otherwise the value token would stay unread under the next property.
        if (paramJsonReader.peek() != com.google.gson.stream.JsonToken.NULL) {
            bool = true;
        }
        switch (paramInt)
        {
            case 768:
                if (bool)
                {
                    // A boolean token is stored as its text, so true becomes country "true".
                    // nextString also accepts a number and returns its literal text.
                    if (paramJsonReader.peek() != com.google.gson.stream.JsonToken.BOOLEAN) {
                        this.country = paramJsonReader.nextString();
                    } else {
                        this.country = java.lang.Boolean.toString(paramJsonReader.nextBoolean());
                    }
                }
                else
                {
                    this.country = null;
                    paramJsonReader.nextNull();
                }
                break;
            case 848:
                if (bool) {
                    try
                    {
                        // nextInt also accepts a quoted integer such as "12". A value like 1.5
                        // raises NumberFormatException, which is rethrown as JsonSyntaxException
                        // so callers see one Gson parse error type.
                        this.branchId = paramJsonReader.nextInt();
                    }
                    catch (java.lang.NumberFormatException localNumberFormatException2)
                    {
                        throw new com.google.gson.JsonSyntaxException(localNumberFormatException2);
                    }
                } else {
                    // A null consumes the token and leaves branchId unchanged.
                    paramJsonReader.nextNull();
                }
                break;
            case 833:
                if (bool) {
                    try
                    {
                        this.agrType = paramJsonReader.nextInt();
                    }
                    catch (java.lang.NumberFormatException localNumberFormatException1)
                    {
                        throw new com.google.gson.JsonSyntaxException(localNumberFormatException1);
                    }
                } else {
                    paramJsonReader.nextNull();
                }
                break;
            default:
                // Indices this class does not know are skipped whole, including nested objects or
                // arrays.
                paramJsonReader.skipValue();
        }
    }
    public final void write(com.google.gson.stream.JsonWriter paramJsonWriter, app.shop.JsonWriteable paramAdapterContext) throws java.io.IOException {paramJsonWriter.beginObject();writeFields(paramJsonWriter, paramAdapterContext);paramJsonWriter.endObject();}

    public final void read(com.google.gson.stream.JsonReader paramJsonReader, app.shop.FieldIndexReader paramFieldFilter) throws java.io.IOException {paramJsonReader.beginObject();while (paramJsonReader.hasNext()){int i = paramFieldFilter.nextIndex(paramJsonReader);readField(paramJsonReader, i);}paramJsonReader.endObject();}
}
