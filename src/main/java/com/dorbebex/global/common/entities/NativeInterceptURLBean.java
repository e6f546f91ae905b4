/*
 * Holds ten string values and converts them to and from one JSON object with Gson streaming. The
 * class declares no setters, so read is the method here that assigns the fields. write emits all
 * ten in declaration order through the context's writeHeader, and read maps each property index to
 * exactly one field. A field that is never read stays null.
 */
package com.dorbebex.global.common.entities;

public class NativeInterceptURLBean {

    /**
     * Every field is a plain String. read stores a boolean token for any of them as "true" or
     * "false", a number as its literal text, and a JSON null as null.
     */
    private String INTERCEPT_HOME; //首页
    private String INTERCEPT_CATEGORY; //分类
    private String INTERCEPT_EXPLORE;//发现
    private String INTERCEPT_PERSONAL; // 个人中心
    private String INTERCEPT_INFORMATION; // 资讯
    private String INTERCEPT_SHOPPINGCART; //购物车
    private String INTERCEPT_COUPON; //优惠券
    private String INTERCEPT_REMARKS; //留言
    private String INTERCEPT_SERVICE; //售后服务
    private String INTERCEPT_SUBSCRIPTIONS; //订阅

    /**
     * The getters return the stored value unchanged. That value is null when the property was
     * missing, was null in the JSON, or was never read.
     */
    public String getINTERCEPT_HOME() {
        return INTERCEPT_HOME;
    }

    public String getINTERCEPT_CATEGORY() {
        return INTERCEPT_CATEGORY;
    }

    public String getINTERCEPT_EXPLORE() {
        return INTERCEPT_EXPLORE;
    }

    public String getINTERCEPT_PERSONAL() {
        return INTERCEPT_PERSONAL;
    }

    public String getINTERCEPT_INFORMATION() {
        return INTERCEPT_INFORMATION;
    }

    public String getINTERCEPT_SHOPPINGCART() {
        return INTERCEPT_SHOPPINGCART;
    }

    public String getINTERCEPT_COUPON() {
        return INTERCEPT_COUPON;
    }

    public String getINTERCEPT_REMARKS() {
        return INTERCEPT_REMARKS;
    }

    public String getINTERCEPT_SERVICE() {
        return INTERCEPT_SERVICE;
    }

    public String getINTERCEPT_SUBSCRIPTIONS() {
        return INTERCEPT_SUBSCRIPTIONS;
    }
    /**
     * Writes the ten fields in declaration order, from INTERCEPT_HOME to INTERCEPT_SUBSCRIPTIONS,
     * and the context's writeHeader writes each one's key from its id. The object is opened and
     * closed here, so the output is one complete JSON value.
     */
    public final void write(com.google.gson.stream.JsonWriter paramJsonWriter, app.shop.JsonWriteable paramAdapterContext) throws java.io.IOException {paramJsonWriter.beginObject();if ((Object) this != this.INTERCEPT_HOME){paramAdapterContext.writeHeader(paramJsonWriter, 746);paramJsonWriter.value(this.INTERCEPT_HOME);}if ((Object) this != this.INTERCEPT_CATEGORY){paramAdapterContext.writeHeader(paramJsonWriter, 309);paramJsonWriter.value(this.INTERCEPT_CATEGORY);}if ((Object) this != this.INTERCEPT_EXPLORE){paramAdapterContext.writeHeader(paramJsonWriter, 973);paramJsonWriter.value(this.INTERCEPT_EXPLORE);}if ((Object) this != this.INTERCEPT_PERSONAL){paramAdapterContext.writeHeader(paramJsonWriter, 896);paramJsonWriter.value(this.INTERCEPT_PERSONAL);}if ((Object) this != this.INTERCEPT_INFORMATION){paramAdapterContext.writeHeader(paramJsonWriter, 664);paramJsonWriter.value(this.INTERCEPT_INFORMATION);}if ((Object) this != this.INTERCEPT_SHOPPINGCART){paramAdapterContext.writeHeader(paramJsonWriter, 665);paramJsonWriter.value(this.INTERCEPT_SHOPPINGCART);}if ((Object) this != this.INTERCEPT_COUPON){paramAdapterContext.writeHeader(paramJsonWriter, 1182);paramJsonWriter.value(this.INTERCEPT_COUPON);}if ((Object) this != this.INTERCEPT_REMARKS){paramAdapterContext.writeHeader(paramJsonWriter, 1175);paramJsonWriter.value(this.INTERCEPT_REMARKS);}if ((Object) this != this.INTERCEPT_SERVICE){paramAdapterContext.writeHeader(paramJsonWriter, 1054);paramJsonWriter.value(this.INTERCEPT_SERVICE);}if ((Object) this != this.INTERCEPT_SUBSCRIPTIONS){paramAdapterContext.writeHeader(paramJsonWriter, 943);paramJsonWriter.value(this.INTERCEPT_SUBSCRIPTIONS);}paramJsonWriter.endObject();}
    /**
     * Each case maps one index to one field, for example 678 to INTERCEPT_HOME and 995 to
     * INTERCEPT_SHOPPINGCART. A non-null value is read as a string and continues the loop. A null
     * sets the field to null and breaks out of the switch, so the single nextNull after it
     * consumes the token. The default case skips the value and continues, so nextNull is never
     * reached for an unknown index. If an index appears twice, the later value overwrites the
     * earlier one.
     */
    public final void read(com.google.gson.stream.JsonReader paramJsonReader, app.shop.FieldIndexReader paramFieldFilter) throws java.io.IOException {paramJsonReader.beginObject();while (paramJsonReader.hasNext()){int i = paramFieldFilter.nextIndex(paramJsonReader);int j = paramJsonReader.peek() != com.google.gson.stream.JsonToken.NULL?1:0;switch (i){case 55:if (j != 0){if (paramJsonReader.peek() != com.google.gson.stream.JsonToken.BOOLEAN){this.INTERCEPT_EXPLORE = paramJsonReader.nextString();continue;}this.INTERCEPT_EXPLORE = java.lang.Boolean.toString(paramJsonReader.nextBoolean());continue;}this.INTERCEPT_EXPLORE = null;break;case 197:if (j != 0){if (paramJsonReader.peek() != com.google.gson.stream.JsonToken.BOOLEAN){this.INTERCEPT_INFORMATION = paramJsonReader.nextString();continue;}this.INTERCEPT_INFORMATION = java.lang.Boolean.toString(paramJsonReader.nextBoolean());continue;}this.INTERCEPT_INFORMATION = null;break;case 397:if (j != 0){if (paramJsonReader.peek() != com.google.gson.stream.JsonToken.BOOLEAN){this.INTERCEPT_SERVICE = paramJsonReader.nextString();continue;}this.INTERCEPT_SERVICE = java.lang.Boolean.toString(paramJsonReader.nextBoolean());continue;}this.INTERCEPT_SERVICE = null;break;case 431:if (j != 0){if (paramJsonReader.peek() != com.google.gson.stream.JsonToken.BOOLEAN){this.INTERCEPT_REMARKS = paramJsonReader.nextString();continue;}this.INTERCEPT_REMARKS = java.lang.Boolean.toString(paramJsonReader.nextBoolean());continue;}this.INTERCEPT_REMARKS = null;break;case 512:if (j != 0){if (paramJsonReader.peek() != com.google.gson.stream.JsonToken.BOOLEAN){this.INTERCEPT_COUPON = paramJsonReader.nextString();continue;}this.INTERCEPT_COUPON = java.lang.Boolean.toString(paramJsonReader.nextBoolean());continue;}this.INTERCEPT_COUPON = null;break;case 602:if (j != 0){if (paramJsonReader.peek() != com.google.gson.stream.JsonToken.BOOLEAN){this.INTERCEPT_PERSONAL = paramJsonReader.nextString();continue;}this.INTERCEPT_PERSONAL = java.lang.Boolean.toString(paramJsonReader.nextBoolean());continue;}this.INTERCEPT_PERSONAL = null;break;case 662:if (j != 0){if (paramJsonReader.peek() != com.google.gson.stream.JsonToken.BOOLEAN){this.INTERCEPT_CATEGORY = paramJsonReader.nextString();continue;}this.INTERCEPT_CATEGORY = java.lang.Boolean.toString(paramJsonReader.nextBoolean());continue;}this.INTERCEPT_CATEGORY = null;break;case 678:if (j != 0){if (paramJsonReader.peek() != com.google.gson.stream.JsonToken.BOOLEAN){this.INTERCEPT_HOME = paramJsonReader.nextString();continue;}this.INTERCEPT_HOME = java.lang.Boolean.toString(paramJsonReader.nextBoolean());continue;}this.INTERCEPT_HOME = null;break;case 925:if (j != 0){if (paramJsonReader.peek() != com.google.gson.stream.JsonToken.BOOLEAN){this.INTERCEPT_SUBSCRIPTIONS = paramJsonReader.nextString();continue;}this.INTERCEPT_SUBSCRIPTIONS = java.lang.Boolean.toString(paramJsonReader.nextBoolean());continue;}this.INTERCEPT_SUBSCRIPTIONS = null;break;case 995:if (j != 0){if (paramJsonReader.peek() != com.google.gson.stream.JsonToken.BOOLEAN){this.INTERCEPT_SHOPPINGCART = paramJsonReader.nextString();continue;}this.INTERCEPT_SHOPPINGCART = java.lang.Boolean.toString(paramJsonReader.nextBoolean());continue;}this.INTERCEPT_SHOPPINGCART = null;break;default:paramJsonReader.skipValue();continue;}paramJsonReader.nextNull();}paramJsonReader.endObject();}
}
