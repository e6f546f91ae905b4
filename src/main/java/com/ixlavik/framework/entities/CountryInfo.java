/*
 * Holds twenty String fields and moves them through two channels. One is an Android Parcel, where
 * writeToParcel and the Parcel constructor carry all twenty strings in one fixed order. The other
 * is streamed JSON, where writeJson and readJson tag each field with an integer id through
 * JsonWriteable and FieldIndexReader. Every field is text, so neither JSON method needs a Gson
 * instance, and readJson coerces numbers and booleans to strings.
 */
package com.ixlavik.framework.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;

public class CountryInfo implements Parcelable {

    private String country_name;

    private String country_code;

    private String be_path;

    private String lang_code;

    private String country_logo;

    private String country_url;

    private String up_url;

    private String up_site_id;

    private String loginChannel;

    private String reqClientType;

    private String cart_image;

    private String popup;

    private String fcm_topic;

    /**
     * This is the only field with a default, so an instance from the no-arg constructor makes
     * writeJson emit it even when nothing was set. The Parcel constructor assigns it after the
     * initializer runs, so an unparceled instance holds whatever was written, null included.
     */
    private String tnd_deal_support = "false";

    private String openAPIUrl;

    private String domain_url;

    private String termsofuse_url;

    private String privacypolicy_url;

    private String dap_url;

    private String country_topic_url;

    /**
     * Every field starts null except tnd_deal_support, which starts as "false".
     */
    public CountryInfo() {

    }

    /**
     * Reads in exactly the order writeToParcel writes, which is not the declaration order:
     * openAPIUrl and domain_url follow country_url directly. Adding or moving a field means
     * changing both methods together, or each later string shifts into the wrong field.
     */
    protected CountryInfo(Parcel in) {
        this.country_name = in.readString();
        this.country_code = in.readString();
        this.be_path = in.readString();
        this.lang_code = in.readString();
        this.country_logo = in.readString();
        this.country_url = in.readString();
        this.openAPIUrl = in.readString();
        this.domain_url = in.readString();
        this.up_url = in.readString();
        this.up_site_id = in.readString();
        this.loginChannel = in.readString();
        this.reqClientType = in.readString() ;
        this.cart_image = in.readString();
        this.popup = in.readString();
        this.fcm_topic = in.readString();
        this.tnd_deal_support = in.readString();
        this.termsofuse_url = in.readString();
        this.privacypolicy_url = in.readString();
        this.dap_url = in.readString();
        this.country_topic_url = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null string written here comes back as null from readString, so unset fields stay null
        // across a round trip.
        dest.writeString(this.country_name);
        dest.writeString(this.country_code);
        dest.writeString(this.be_path);
        dest.writeString(this.lang_code);
        dest.writeString(this.country_logo);
        dest.writeString(this.country_url);
        dest.writeString(this.openAPIUrl);
        dest.writeString(this.domain_url);
        dest.writeString(this.up_url);
        dest.writeString(this.up_site_id);
        dest.writeString(this.loginChannel);
        dest.writeString(this.reqClientType);
        dest.writeString(this.cart_image);
        dest.writeString(this.popup);
        dest.writeString(this.fcm_topic);
        dest.writeString(this.tnd_deal_support);
        dest.writeString(this.termsofuse_url);
        dest.writeString(this.privacypolicy_url);
        dest.writeString(this.dap_url);
        dest.writeString(this.country_topic_url);
    }

    /**
     * createFromParcel hands off to the protected constructor. newArray only allocates an empty
     * array of the requested size.
     */
    public static final Parcelable.Creator<CountryInfo> CREATOR = new Parcelable.Creator<CountryInfo>() {
        @Override
        public CountryInfo createFromParcel(Parcel source) {
            return new CountryInfo(source);
        }

        @Override
        public CountryInfo[] newArray(int size) {
            return new CountryInfo[size];
        }
    };

    /**
     * writeJson, readJson and the Parcel methods use the fields directly, so the accessors below
     * play no part in either serialization path.
     */
    public String getCountryTopicUrl() {
        return country_topic_url;
    }

    public void setCountryTopicUrl(String country_topic_url) {
        this.country_topic_url = country_topic_url;
    }

    public String getDap_url() {
        return dap_url;
    }

    public void setDap_url(String dap_url) {
        this.dap_url = dap_url;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getBe_path() {
        return be_path;
    }

    public void setBe_path(String be_path) {
        this.be_path = be_path;
    }

    public String getLang_code() {
        return lang_code;
    }

    public void setLang_code(String lang_code) {
        this.lang_code = lang_code;
    }

    public String getCountry_logo() {
        return country_logo;
    }

    public void setCountry_logo(String country_logo) {
        this.country_logo = country_logo;
    }

    public String getCountry_url() {
        return country_url;
    }

    public void setCountry_url(String country_url) {
        this.country_url = country_url;
    }

    public String getUp_url() {
        return up_url;
    }

    public String getUp_site_id() {
        return up_site_id;
    }

    public void setUp_url(String up_url) {
        this.up_url = up_url;
    }

    public void setUp_site_id(String up_site_id) {
        this.up_site_id = up_site_id;
    }

    public String getLoginChannel() {
        return loginChannel;
    }

    public void setLoginChannel(String loginChannel) {
        this.loginChannel = loginChannel;
    }

    public String getReqClientType() {
        return reqClientType;
    }

    public void setReqClientType(String reqClientType) {
        this.reqClientType = reqClientType;
    }

    public String getCart_image() {
        return cart_image;
    }

    public void setCart_image(String cart_image) {
        this.cart_image = cart_image;
    }

    public String getPopup() {
        return popup;
    }

    public void setPopup(String popup) {
        this.popup = popup;
    }

    public String getFcm_topic() {
        return fcm_topic;
    }

    public void setFcm_topic(String fcm_topic) {
        this.fcm_topic = fcm_topic;
    }

    public String getTnd_deal_support() {
        return tnd_deal_support;
    }

    /**
     * Accepts null as well. writeJson then leaves the field out instead of writing the "false"
     * default back.
     */
    public void setTnd_deal_support(String tnd_deal_support) {
        this.tnd_deal_support = tnd_deal_support;
    }

    public String getTermsofuse_url() {
        return termsofuse_url;
    }

    public void setTermsofuse_url(String termsofuse_url) {
        this.termsofuse_url = termsofuse_url;
    }

    public String getPrivacypolicy_url() {
        return privacypolicy_url;
    }

    public void setPrivacypolicy_url(String privacypolicy_url) {
        this.privacypolicy_url = privacypolicy_url;
    }

    public String getOpenAPIUrl() {
        return openAPIUrl;
    }

    public void setOpenAPIUrl(String openAPIUrl) {
        this.openAPIUrl = openAPIUrl;
    }

    public String getDomain_url() {
        return domain_url;
    }

    public void setDomain_url(String domain_url) {
        this.domain_url = domain_url;
    }

    /*
     * Write the json object
     */

    public final void writeJson(final JsonWriter writer, final JsonWriteable context) throws IOException {
        // Fields go out in the same order as in the Parcel, each only when non-null. The ids given
        // to writeHeader differ from the ids readJson switches on (country_name is written with
        // 1155 but matched on 584), so a change on either side must follow whatever mapping
        // JsonWriteable and FieldIndexReader share.
        writer.beginObject();
        if (null != country_name) {
            context.writeHeader(writer, 1155);
            writer.value(country_name);
        }
        if (null != country_code) {
            context.writeHeader(writer, 889);
            writer.value(country_code);
        }
        if (null != be_path) {
            context.writeHeader(writer, 170);
            writer.value(be_path);
        }
        if (null != lang_code) {
            context.writeHeader(writer, 73);
            writer.value(lang_code);
        }
        if (null != country_logo) {
            context.writeHeader(writer, 823);
            writer.value(country_logo);
        }
        if (null != country_url) {
            context.writeHeader(writer, 693);
            writer.value(country_url);
        }
        // openAPIUrl and domain_url are written between country_url and up_url, following the
        // Parcel order rather than the declaration order.
        if (null != openAPIUrl) {
            context.writeHeader(writer, 1151);
            writer.value(openAPIUrl);
        }
        if (null != domain_url) {
            context.writeHeader(writer, 351);
            writer.value(domain_url);
        }
        if (null != up_url) {
            context.writeHeader(writer, 220);
            writer.value(up_url);
        }
        if (null != up_site_id) {
            context.writeHeader(writer, 133);
            writer.value(up_site_id);
        }
        if (null != loginChannel) {
            context.writeHeader(writer, 634);
            writer.value(loginChannel);
        }
        if (null != reqClientType) {
            context.writeHeader(writer, 773);
            writer.value(reqClientType);
        }
        if (null != cart_image) {
            context.writeHeader(writer, 431);
            writer.value(cart_image);
        }
        if (null != popup) {
            context.writeHeader(writer, 879);
            writer.value(popup);
        }
        if (null != fcm_topic) {
            context.writeHeader(writer, 341);
            writer.value(fcm_topic);
        }
        // Because the field starts as "false", this block runs unless a setter, the Parcel or a
        // JSON null has cleared it.
        if (null != tnd_deal_support) {
            context.writeHeader(writer, 1147);
            writer.value(tnd_deal_support);
        }
        if (null != termsofuse_url) {
            context.writeHeader(writer, 780);
            writer.value(termsofuse_url);
        }
        if (null != privacypolicy_url) {
            context.writeHeader(writer, 296);
            writer.value(privacypolicy_url);
        }
        if (null != dap_url) {
            context.writeHeader(writer, 10);
            writer.value(dap_url);
        }
        if (null != country_topic_url) {
            context.writeHeader(writer, 787);
            writer.value(country_topic_url);
        }
        writer.endObject();
    }

    /*
     * Read the json data
     */

    public final void readJson(final JsonReader reader, final FieldIndexReader fieldFilter) throws IOException {
        // Assigns only the fields whose names appear and leaves the rest as they were. Reading
        // into a fresh instance therefore keeps tnd_deal_support at "false" when the input lacks
        // it. A repeated name overwrites the earlier value.
        reader.beginObject();
        while (reader.hasNext()) {
            // readField consumes the member name and yields the id matched below. The peek that
            // follows inspects the value token, so hasValue is false only for a literal JSON null.
            int flag = fieldFilter.readField(reader);
            boolean hasValue = reader.peek() != com.google.gson.stream.JsonToken.NULL;
            switch (flag) {
                case 584: {
                    if (hasValue) {
                        // Each string case below follows this shape. nextString takes strings and
                        // numbers alike, so a value of 12 is stored as "12". A boolean token is
                        // converted with Boolean.toString because nextString would reject it. An
                        // object or array value makes nextString throw, which ends the read.
                        country_name = reader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        country_name = null;
                        // The null token must still be consumed with nextNull. Otherwise the next
                        // hasNext or readField would find a value where a name is expected.
                        reader.nextNull();
                    }
                    break;
                }
                case 807: {
                    if (hasValue) {
                        country_code = reader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        country_code = null;
                        reader.nextNull();
                    }
                    break;
                }
                case 165: {
                    if (hasValue) {
                        be_path = reader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        be_path = null;
                        reader.nextNull();
                    }
                    break;
                }
                case 1037: {
                    if (hasValue) {
                        lang_code = reader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        lang_code = null;
                        reader.nextNull();
                    }
                    break;
                }
                case 141: {
                    if (hasValue) {
                        country_logo = reader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        country_logo = null;
                        reader.nextNull();
                    }
                    break;
                }
                case 867: {
                    if (hasValue) {
                        country_url = reader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        country_url = null;
                        reader.nextNull();
                    }
                    break;
                }
                case 69: {
                    if (hasValue) {
                        up_url = reader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        up_url = null;
                        reader.nextNull();
                    }
                    break;
                }
                case 870: {
                    if (hasValue) {
                        up_site_id = reader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        up_site_id = null;
                        reader.nextNull();
                    }
                    break;
                }
                case 1104: {
                    if (hasValue) {
                        loginChannel = reader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        loginChannel = null;
                        reader.nextNull();
                    }
                    break;
                }
                case 633: {
                    if (hasValue) {
                        reqClientType = reader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reqClientType = null;
                        reader.nextNull();
                    }
                    break;
                }
                case 960: {
                    if (hasValue) {
                        cart_image = reader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        cart_image = null;
                        reader.nextNull();
                    }
                    break;
                }
                // The cases run in a different order from writeJson and the Parcel. Order in the
                // switch has no effect; each id only has to lead to its own field.
                case 415: {
                    if (hasValue) {
                        domain_url = reader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        domain_url = null;
                        reader.nextNull();
                    }
                    break;
                }
                case 861: {
                    if (hasValue) {
                        openAPIUrl = reader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        openAPIUrl = null;
                        reader.nextNull();
                    }
                    break;
                }
                case 675: {
                    if (hasValue) {
                        popup = reader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        popup = null;
                        reader.nextNull();
                    }
                    break;
                }
                case 700: {
                    if (hasValue) {
                        fcm_topic = reader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        fcm_topic = null;
                        reader.nextNull();
                    }
                    break;
                }
                case 1173: {
                    if (hasValue) {
                        // A JSON true here is stored as the text "true", matching the string form
                        // of the "false" default.
                        tnd_deal_support = reader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        // An explicit null clears the "false" default, unlike a name that is
                        // simply absent.
                        tnd_deal_support = null;
                        reader.nextNull();
                    }
                    break;
                }
                case 408: {
                    if (hasValue) {
                        termsofuse_url = reader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        termsofuse_url = null;
                        reader.nextNull();
                    }
                    break;
                }
                case 417: {
                    if (hasValue) {
                        privacypolicy_url = reader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        privacypolicy_url = null;
                        reader.nextNull();
                    }
                    break;
                }
                case 483: {
                    if (hasValue) {
                        dap_url = reader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        dap_url = null;
                        reader.nextNull();
                    }
                    break;
                }
                case 1131: {
                    if (hasValue) {
                        country_topic_url = reader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        country_topic_url = null;
                        reader.nextNull();
                    }
                    break;
                }
                default: {
                    // Ids with no case have their whole value skipped, nested content included, so
                    // the loop lands on the next name. A field whose id is not recognised on the
                    // reading side is dropped this way without an error.
                    reader.skipValue();
                    break;
                }

            }
        }
        // The loop exits only once hasNext is false, so the closing brace is the next token
        // endObject expects.
        reader.endObject();
    }

}
