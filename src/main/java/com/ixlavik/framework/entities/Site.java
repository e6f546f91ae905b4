/*
 * Holds 27 nullable string values for one site and moves them between three forms: getters and
 * setters, an Android Parcel, and a Gson streaming JSON object. writeToParcel and the Parcel
 * constructor walk the fields in one fixed sequence, so those two lists must change together.
 * writeJson emits each field under a key that a JsonWriteable context writes from a numeric id.
 * readJson asks a FieldIndexReader for an index per incoming key and assigns the matching field.
 * Ten getters turn a null or empty value into "" and store it back, so reading a value can change
 * what is later serialized.
 */
package com.ixlavik.framework.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;

/**
 * A plain mutable holder with no validation. Fields are assigned only by the setters, the Parcel
 * constructor, readJson and the ten normalizing getters.
 */
public class Site implements Parcelable {
    /**
     * Every field is a String and may be null. The Parcel code does not follow this declaration
     * order: it puts countryNumPrefix ahead of amsUrl. The JSON writer does not follow it either:
     * it emits amsUrl last.
     */
    private String siteCode;
    private String siteName;
    private String lang;
    private String openAPIUrl;
    private String country;
    private String upUrl;
    private String cartUrl;
    private String wapUrl;
    private String remarkUrl;
    private String addressUrl;
    private String paymentUrl;
    private String webUrl;
    private String tmsUrl;
    private String bakUrl;
    private String amsUrl;
    private String countryNumPrefix;
    private String support_version;
    private String countryCode; // 国家码
    private String beCode;
    private String isHuawei;
    private String coin; // 币种名字
    private String coinCode; // 币种代码
    private String orderSource; // 渠道
    private String webIntercept; //网址拦截
    private String isEuropeCountry;//是否为欧盟国家
    private String isEuropeCountryDouble;//是否同时属于欧盟国家以及非欧盟国家
    private String branchid;

    /**
     * Returns the raw field, so the result is null when nothing has set it. The same holds for
     * every getter down to getAmsUrl.
     */
    public String getCountryNumPrefix() {
        return countryNumPrefix;
    }

    public void setCountryNumPrefix(String countryNumPrefix) {
        this.countryNumPrefix = countryNumPrefix;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }

    public String getRemarkUrl() {
        return remarkUrl;
    }

    public void setRemarkUrl(String remarkUrl) {
        this.remarkUrl = remarkUrl;
    }

    public String getAddressUrl() {
        return addressUrl;
    }

    public void setAddressUrl(String addressUrl) {
        this.addressUrl = addressUrl;
    }

    public String getBakUrl() {
        return bakUrl;
    }

    public void setBakUrl(String bakUrl) {
        this.bakUrl = bakUrl;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getOpenAPIUrl() {
        return openAPIUrl;
    }

    public void setOpenAPIUrl(String openAPIUrl) {
        this.openAPIUrl = openAPIUrl;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getUpUrl() {
        return upUrl;
    }

    public void setUpUrl(String upUrl) {
        this.upUrl = upUrl;
    }

    public String getCartUrl() {
        return cartUrl;
    }

    public void setCartUrl(String cartUrl) {
        this.cartUrl = cartUrl;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }

    public void setPaymentUrl(String paymentUrl) {
        this.paymentUrl = paymentUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getTmsUrl() {
        return tmsUrl;
    }

    public void setTmsUrl(String tmsUrl) {
        this.tmsUrl = tmsUrl;
    }

    public String getAmsUrl() {
        return amsUrl;
    }

    public void setAmsUrl(String amsUrl) {
        this.amsUrl = amsUrl;
    }

    /**
     * Replaces a null or empty value with "" and writes it back into the field, so the caller
     * never gets null. For example, after setCountryCode(null) this returns "", and a later
     * writeToParcel or writeJson sends "" rather than null. A value of " " is not empty under
     * TextUtils.isEmpty and is returned unchanged.
     */
    public String getCountryCode() {
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = "";
        }
        return countryCode;
    }

    /**
     * Stores null or empty as given; the conversion happens only when the getter runs.
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getBeCode() {
        if (TextUtils.isEmpty(beCode)) {
            beCode = "";
        }
        return beCode;
    }

    public void setBeCode(String beCode) {
        this.beCode = beCode;
    }

    /**
     * Uses the same null-or-empty rule as getCountryCode, so callers comparing the result with a
     * literal always hold a non-null String.
     */
    public String getIsHuawei() {
        if (TextUtils.isEmpty(isHuawei)) {
            isHuawei = "";
        }
        return isHuawei;
    }

    public void setIsHuawei(String isHuawei) {
        this.isHuawei = isHuawei;
    }

    /**
     * coin and coinCode are normalized independently, so one can come back as "" while the other
     * holds a value.
     */
    public String getCoin() {
        if (TextUtils.isEmpty(coin)) {
            coin = "";
        }
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getCoinCode() {
        if (TextUtils.isEmpty(coinCode)) {
            coinCode = "";
        }
        return coinCode;
    }

    public void setCoinCode(String coinCode) {
        this.coinCode = coinCode;
    }

    public String getOrderSource() {
        if (TextUtils.isEmpty(orderSource)) {
            orderSource = "";
        }
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public String getWebIntercept() {
        if (TextUtils.isEmpty(webIntercept)) {
            webIntercept = "";
        }
        return webIntercept;
    }

    public void setWebIntercept(String webIntercept) {
        this.webIntercept = webIntercept;
    }

    /**
     * Returns a string, not a boolean; any interpretation of the stored text is left to callers. A
     * missing value reads as "".
     */
    public String getIsEuropeCountry() {
        if (TextUtils.isEmpty(isEuropeCountry)) {
            isEuropeCountry = "";
        }
        return isEuropeCountry;
    }

    public void setIsEuropeCountry(String isEuropeCountry) {
        this.isEuropeCountry = isEuropeCountry;
    }

    /**
     * The write-back happens only when the field is null or empty, so a non-empty value such as
     * "0" is returned as it is.
     */
    public String getIsEuropeCountryDouble() {
        if (TextUtils.isEmpty(isEuropeCountryDouble)) {
            isEuropeCountryDouble = "";
        }
        return isEuropeCountryDouble;
    }

    public void setIsEuropeCountryDouble(String isEuropeCountryDouble) {
        this.isEuropeCountryDouble = isEuropeCountryDouble;
    }

    /**
     * This is the last of the ten normalizing getters.
     */
    public String getBranchid() {
        if (TextUtils.isEmpty(branchid)) {
            branchid = "";
        }
        return branchid;
    }

    public void setBranchid(String branchid) {
        this.branchid = branchid;
    }

    /**
     * Not normalized: returns null when unset, unlike the ten getters above it.
     */
    public String getSupport_version() {
        return support_version;
    }

    public void setSupport_version(String support_version) {
        this.support_version = support_version;
    }

    /**
     * Leaves every field null. Callers fill the instance through setters or readJson.
     */
    public Site() {
    }

    /**
     * Android uses this to rebuild Site objects from a Parcel. It must produce exactly the fields
     * that writeToParcel wrote, which it does by delegating to the protected Parcel constructor.
     */
    public static final Creator<Site> CREATOR = new Creator<Site>() {
        @Override
        public Site createFromParcel(Parcel source) {
            return new Site(source);
        }

        @Override
        public Site[] newArray(int size) {
            // Returns an array of the requested size with every slot null, as Parcel needs when
            // unpacking typed arrays.
            return new Site[size];
        }
    };

    /**
     * 0 means the contents carry no special objects such as file descriptors, which fits since
     * every field is a String.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the raw fields, not the getter results, so null values stay null through the Parcel;
     * flags is not used. The order of these calls is the layout that Site(Parcel) reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(siteCode);
        dest.writeString(siteName);
        dest.writeString(lang);
        dest.writeString(openAPIUrl);
        dest.writeString(country);
        dest.writeString(upUrl);
        dest.writeString(cartUrl);
        dest.writeString(wapUrl);
        dest.writeString(remarkUrl);
        dest.writeString(addressUrl);
        dest.writeString(paymentUrl);
        dest.writeString(webUrl);
        dest.writeString(tmsUrl);
        dest.writeString(bakUrl);
        // countryNumPrefix goes before amsUrl here and in the reader, which reverses the
        // declaration order. Swapping only one side would exchange the values of amsUrl and
        // countryNumPrefix after a round trip.
        dest.writeString(countryNumPrefix);
        dest.writeString(amsUrl);
        dest.writeString(support_version);
        dest.writeString(countryCode);
        dest.writeString(beCode);
        dest.writeString(isHuawei);
        dest.writeString(coin);
        dest.writeString(coinCode);
        dest.writeString(orderSource);
        dest.writeString(webIntercept);
        dest.writeString(isEuropeCountry);
        dest.writeString(isEuropeCountryDouble);
        // branchid fills the last slot. A new field must be appended at the same position both
        // here and in the Parcel constructor.
        dest.writeString(branchid);
    }

    /**
     * Reads the 27 strings back in the order writeToParcel wrote them. A Parcel has no field
     * names, so each readString takes the next slot, and an order mismatch silently puts values
     * into the wrong fields.
     */
    protected Site(Parcel in) {
        this.siteCode = in.readString();
        this.siteName = in.readString();
        this.lang = in.readString();
        this.openAPIUrl = in.readString();
        this.country = in.readString();
        this.upUrl = in.readString();
        this.cartUrl = in.readString();
        this.wapUrl = in.readString();
        this.remarkUrl = in.readString();
        this.addressUrl = in.readString();
        this.paymentUrl = in.readString();
        this.webUrl = in.readString();
        this.tmsUrl = in.readString();
        this.bakUrl = in.readString();
        // Matches the writer by reading countryNumPrefix before amsUrl.
        this.countryNumPrefix = in.readString();
        this.amsUrl = in.readString();
        this.support_version = in.readString();
        this.countryCode = in.readString();
        this.beCode = in.readString();
        this.isHuawei = in.readString();
        this.coin = in.readString();
        this.coinCode = in.readString();
        this.orderSource = in.readString();
        this.webIntercept = in.readString();
        this.isEuropeCountry = in.readString();
        this.isEuropeCountryDouble = in.readString();
        this.branchid = in.readString();
    }

    // The (Object) comparisons are always true, so every field is written, null or not.
    public final void writeJson(JsonWriter writer,
        JsonWriteable ctx)
        throws java.io.IOException
    {
        // Emits one JSON object holding all 27 fields. How each numeric id turns into a key is
        // decided by ctx.writeHeader, not here. These ids are a separate set of numbers from the
        // indices readJson switches on.
        writer.beginObject();
        
        if ((Object) this != this.siteCode){ 
            // The id passed for a field here does not match the index readJson uses for it:
            // siteCode is written with 713, but readJson takes it under 606.
            ctx.writeHeader(writer, 713);
            // A null field is handed straight to writer.value, which Gson's JsonWriter treats as a
            // null value. Whether the key is kept then depends on the writer's serializeNulls
            // setting and on how writeHeader emits the key.
            writer.value(this.siteCode);
            
        }
        
        if ((Object) this != this.siteName){ 
            ctx.writeHeader(writer, 690);
            writer.value(this.siteName);
            
        }
        
        if ((Object) this != this.lang){ 
            ctx.writeHeader(writer, 225);
            writer.value(this.lang);
            
        }
        
        if ((Object) this != this.openAPIUrl){ 
            ctx.writeHeader(writer, 1151);
            writer.value(this.openAPIUrl);
            
        }
        
        if ((Object) this != this.country){ 
            ctx.writeHeader(writer, 347);
            writer.value(this.country);
            
        }
        
        if ((Object) this != this.upUrl){ 
            ctx.writeHeader(writer, 287);
            writer.value(this.upUrl);
            
        }
        
        if ((Object) this != this.cartUrl){ 
            ctx.writeHeader(writer, 1136);
            writer.value(this.cartUrl);
            
        }
        
        if ((Object) this != this.wapUrl){ 
            ctx.writeHeader(writer, 435);
            writer.value(this.wapUrl);
            
        }
        
        if ((Object) this != this.remarkUrl){ 
            ctx.writeHeader(writer, 696);
            writer.value(this.remarkUrl);
            
        }
        
        if ((Object) this != this.addressUrl){ 
            ctx.writeHeader(writer, 712);
            writer.value(this.addressUrl);
            
        }
        
        if ((Object) this != this.paymentUrl){ 
            ctx.writeHeader(writer, 979);
            writer.value(this.paymentUrl);
            
        }
        
        if ((Object) this != this.webUrl){ 
            ctx.writeHeader(writer, 1082);
            writer.value(this.webUrl);
            
        }
        
        if ((Object) this != this.tmsUrl){ 
            ctx.writeHeader(writer, 1139);
            writer.value(this.tmsUrl);
            
        }
        
        if ((Object) this != this.bakUrl){ 
            ctx.writeHeader(writer, 397);
            writer.value(this.bakUrl);
            
        }
        
        // Unlike the Parcel order, countryNumPrefix is followed here by support_version, and
        // amsUrl is held until the end.
        if ((Object) this != this.countryNumPrefix){ 
            ctx.writeHeader(writer, 108);
            writer.value(this.countryNumPrefix);
            
        }
        
        if ((Object) this != this.support_version){ 
            ctx.writeHeader(writer, 509);
            writer.value(this.support_version);
            
        }
        
        if ((Object) this != this.countryCode){ 
            ctx.writeHeader(writer, 474);
            writer.value(this.countryCode);
            
        }
        
        if ((Object) this != this.beCode){ 
            ctx.writeHeader(writer, 832);
            writer.value(this.beCode);
            
        }
        
        if ((Object) this != this.isHuawei){ 
            ctx.writeHeader(writer, 324);
            writer.value(this.isHuawei);
            
        }
        
        if ((Object) this != this.coin){ 
            ctx.writeHeader(writer, 301);
            writer.value(this.coin);
            
        }
        
        if ((Object) this != this.coinCode){ 
            ctx.writeHeader(writer, 963);
            writer.value(this.coinCode);
            
        }
        
        if ((Object) this != this.orderSource){ 
            ctx.writeHeader(writer, 1013);
            writer.value(this.orderSource);
            
        }
        
        if ((Object) this != this.webIntercept){ 
            ctx.writeHeader(writer, 1235);
            writer.value(this.webIntercept);
            
        }
        
        if ((Object) this != this.isEuropeCountry){ 
            ctx.writeHeader(writer, 1205);
            writer.value(this.isEuropeCountry);
            
        }
        
        if ((Object) this != this.isEuropeCountryDouble){ 
            ctx.writeHeader(writer, 495);
            writer.value(this.isEuropeCountryDouble);
            
        }
        
        if ((Object) this != this.branchid){ 
            ctx.writeHeader(writer, 1040);
            writer.value(this.branchid);
            
        }
        
        // amsUrl is written last. Key order does not matter to readJson, which handles each key as
        // it arrives.
        if ((Object) this != this.amsUrl){ 
            ctx.writeHeader(writer, 867);
            writer.value(this.amsUrl);
            
        }
        
        // There is no try or finally, so an IOException thrown while writing propagates with this
        // object left unclosed.
        writer.endObject();
    }

    /**
     * Fills fields from one JSON object and overwrites only the fields whose keys appear. An
     * absent key leaves the current value alone, and a key that appears twice ends with the later
     * value. The code relies on readFieldIndex consuming the property name, because the following
     * peek must see the value token.
     */
    public final void readJson(JsonReader reader,
        FieldIndexReader filter)
        throws java.io.IOException
    {
        // Reset to true for each property, so a null seen on one key does not carry into the next.
        boolean readValue;
        reader.beginObject();
        while (reader.hasNext()) {
           readValue = true;
           int index = filter.readFieldIndex(reader);
           // A JSON null is detected before the switch, so each case can consume it with nextNull.
           // Calling nextString instead would throw on a NULL token.
           if (JsonToken.NULL == reader.peek()) readValue = false;
           // Any index without a case, including keys the filter does not recognize, falls out of
           // the switch to skipValue.
           switch (index) {
                case 606:
                    if (readValue) {
                        // Accepts string, number and boolean tokens. nextString returns a number's
                        // text as written, and a boolean becomes "true" or "false": {"k": 86}
                        // gives "86" and {"k": false} gives "false". An object or array value
                        // makes nextString throw IllegalStateException.
                        this.siteCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        // Consuming the null token advances the reader, and the field is then
                        // cleared even if it held a value before.
                        reader.nextNull();
                        this.siteCode = null;
                    }
                    
                    // Returns to hasNext for the next property. This skips the skipValue below,
                    // which is meant only for properties that no case consumed.
                    continue;
                case 123:
                    if (readValue) {
                        this.siteName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.siteName = null;
                    }
                    
                    continue;
                case 610:
                    if (readValue) {
                        this.lang = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.lang = null;
                    }
                    
                    continue;
                case 861:
                    if (readValue) {
                        this.openAPIUrl = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.openAPIUrl = null;
                    }
                    
                    continue;
                case 768:
                    if (readValue) {
                        this.country = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.country = null;
                    }
                    
                    continue;
                case 776:
                    if (readValue) {
                        this.upUrl = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.upUrl = null;
                    }
                    
                    continue;
                // Index numbers are whatever the FieldIndexReader maps keys to and do not follow
                // field order; for example, cartUrl is 7 and webUrl is 1002.
                case 7:
                    if (readValue) {
                        this.cartUrl = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.cartUrl = null;
                    }
                    
                    continue;
                case 608:
                    if (readValue) {
                        this.wapUrl = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.wapUrl = null;
                    }
                    
                    continue;
                case 51:
                    if (readValue) {
                        this.remarkUrl = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.remarkUrl = null;
                    }
                    
                    continue;
                case 636:
                    if (readValue) {
                        this.addressUrl = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.addressUrl = null;
                    }
                    
                    continue;
                case 344:
                    if (readValue) {
                        this.paymentUrl = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.paymentUrl = null;
                    }
                    
                    continue;
                case 1002:
                    if (readValue) {
                        this.webUrl = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.webUrl = null;
                    }
                    
                    continue;
                case 519:
                    if (readValue) {
                        this.tmsUrl = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.tmsUrl = null;
                    }
                    
                    continue;
                case 363:
                    if (readValue) {
                        this.bakUrl = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.bakUrl = null;
                    }
                    
                    continue;
                case 1005:
                    if (readValue) {
                        this.countryNumPrefix = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.countryNumPrefix = null;
                    }
                    
                    continue;
                case 362:
                    if (readValue) {
                        this.support_version = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.support_version = null;
                    }
                    
                    continue;
                case 338:
                    if (readValue) {
                        this.countryCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.countryCode = null;
                    }
                    
                    continue;
                case 164:
                    if (readValue) {
                        this.beCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.beCode = null;
                    }
                    
                    continue;
                case 595:
                    if (readValue) {
                        this.isHuawei = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.isHuawei = null;
                    }
                    
                    continue;
                case 1115:
                    if (readValue) {
                        this.coin = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.coin = null;
                    }
                    
                    continue;
                case 796:
                    if (readValue) {
                        this.coinCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.coinCode = null;
                    }
                    
                    continue;
                case 244:
                    if (readValue) {
                        this.orderSource = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.orderSource = null;
                    }
                    
                    continue;
                case 403:
                    if (readValue) {
                        this.webIntercept = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.webIntercept = null;
                    }
                    
                    continue;
                // Here 713 selects isEuropeCountry, although writeJson passes 713 for siteCode.
                // The read table therefore cannot be derived from the write ids.
                case 713:
                    if (readValue) {
                        this.isEuropeCountry = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.isEuropeCountry = null;
                    }
                    
                    continue;
                case 698:
                    if (readValue) {
                        this.isEuropeCountryDouble = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.isEuropeCountryDouble = null;
                    }
                    
                    continue;
                case 278:
                    if (readValue) {
                        this.branchid = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.branchid = null;
                    }
                    
                    continue;
                // This is the last handled index; each of the 27 fields has exactly one case. A
                // new field needs a new case here, with the index its key gets from the filter.
                case 885:
                    if (readValue) {
                        this.amsUrl = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.amsUrl = null;
                    }
                    
                    continue;
            }

        // Reached only for an index with no case. skipValue discards that value whole, nested
        // objects and arrays included, so unknown keys do not stop parsing.
        reader.skipValue();
        continue;
        }
        // Consumes the closing brace, which leaves the reader positioned just after this object
        // for the caller.
        reader.endObject();
    }

}
