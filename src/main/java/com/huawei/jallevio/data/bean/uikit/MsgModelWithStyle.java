/*
 * Holds one message's display data as string fields plus an int interaction type. It can copy that
 * data into a caller's map under fixed UI keys and keep the map, and it reads and writes itself as
 * JSON by numeric field ids. addMsgToMap parses status and style as numbers, and keeps whatever it
 * managed to put if parsing fails. writeJson emits each field behind an id that JsonWriteable
 * turns into a name, then adds the base-class fields. readJson maps each incoming name to an id
 * through FieldIndexReader and assigns the matching field, passing unlisted ids to readBaseField.
 */
package com.huawei.jallevio.data.bean.uikit;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;
import app.shop.GsonAdapterHelper;
import app.shop.AppLog;
import app.shop.MapTypeToken;

/**
 * Extends BaseUIData, whose writeBaseFields and readBaseField handle the shared fields inside the
 * same JSON object as this class's fields.
 */
public class MsgModelWithStyle extends BaseUIData implements Serializable {
    /**
     * Fixed so that Java-serialized instances keep a stable class version.
     */
    private static final long serialVersionUID = 2168456085652247515L;
    private String id;
    private String title;
    private String content;
    private String status;
    private String sendTimeStr;
    private String ineffectTimeStr;
    private String msgStyle;
    private String picUrl;
    private String url;
    private String code;
    /**
     * Map stored by addMsgToMap or read from JSON, and written back out by writeJson.
     */
    private HashMap<String, Object> mMsgMap;

    /**
     * Stays 0 until it is set, or until a non-null JSON value is read into it.
     */
    private int interact_type;
    private String msgType;
    private String serviceType;
    private String extendparam;

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getExtendparam() {
        return extendparam;
    }

    public void setExtendparam(String extendparam) {
        this.extendparam = extendparam;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSendTimeStr() {
        return sendTimeStr;
    }

    public void setSendTimeStr(String sendTimeStr) {
        this.sendTimeStr = sendTimeStr;
    }

    public String getMsgStyle() {
        return msgStyle;
    }

    public void setMsgStyle(String msgStyle) {
        this.msgStyle = msgStyle;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIneffectTimeStr() {
        return ineffectTimeStr;
    }

    public void setIneffectTimeStr(String ineffectTimeStr) {
        this.ineffectTimeStr = ineffectTimeStr;
    }

    public HashMap<String, Object> getmMsgMap() {
        return mMsgMap;
    }

    public void setmMsgMap(HashMap<String, Object> mMsgMap) {
        this.mMsgMap = mMsgMap;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Copies this message into the given map under fixed keys and then keeps that same map as
     * mMsgMap, so later changes to the map show through getmMsgMap.
     */
    public void addMsgToMap(HashMap<String, Object> map) {
        if (null != map) {
            map.put("content", getContent());
            map.put("date", getSendTimeStr());
            map.put("isexpanded", false);
            map.put("title", getTitle());
            // These are constant start values, the same for every message, unlike the keys taken
            // from fields.
            map.put("lines", -1);
            map.put("message_height", 0);
            map.put("position", 0);
            // The id key takes code, not the id field.
            map.put("id", getCode());
            map.put("arrow", false);
            map.put("picurl", getPicUrl());
            map.put("jumpurl", getUrl());
            map.put("ineffectTimeStr", getIneffectTimeStr());

            map.put("interact_msg_type", getInteractType());
            map.put("serviceType", getServiceType());
            map.put("extendparam", getExtendparam());

            // Integer.valueOf throws NumberFormatException for null or non-numeric text, so a null
            // status also lands in the catch.
            try {
                // For example, status "3" gives true, while "0" or "-1" gives false; if status
                // fails to parse, neither isreaded nor type is put.
                map.put("isreaded", Integer.valueOf(getStatus()) > 0);

                // an empty style falls back to type 4
                map.put("type", TextUtils.isEmpty(getMsgStyle()) ? 4 : Integer.valueOf(getMsgStyle()));
            } catch (NumberFormatException e) {
                // Logged and swallowed: the map keeps every key put so far, and the method still
                // stores it below.
                AppLog.getInstance().error("MsgModelWithStyle", "addMsgToMap.NumberFormatException" + e.toString());
            }
        }
        // This also runs when map is null, which clears mMsgMap.
        mMsgMap = map;
    }

    public int getInteractType() {
        return interact_type;
    }

    public void setInteractType(int interact_type) {
        this.interact_type = interact_type;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    // Writes all fields as a JSON object, names are resolved by numeric id.
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable names) throws IOException {
        writer.beginObject();
        // Each guard compares a field reference with this object, and a String field can never be
        // the same object as this, so the field is written every time, with writer.value receiving
        // null when it is unset.
        if ((Object) this != code) {
            names.writeName(writer, 570);
            writer.value(code);
        }
        if ((Object) this != id) {
            names.writeName(writer, 857);
            writer.value(id);
        }
        if ((Object) this != title) {
            names.writeName(writer, 1023);
            writer.value(title);
        }
        if ((Object) this != content) {
            names.writeName(writer, 497);
            writer.value(content);
        }
        if ((Object) this != status) {
            names.writeName(writer, 461);
            writer.value(status);
        }
        if ((Object) this != sendTimeStr) {
            names.writeName(writer, 26);
            writer.value(sendTimeStr);
        }
        if ((Object) this != msgStyle) {
            names.writeName(writer, 733);
            writer.value(msgStyle);
        }
        if ((Object) this != picUrl) {
            names.writeName(writer, 734);
            writer.value(picUrl);
        }
        if ((Object) this != url) {
            names.writeName(writer, 622);
            writer.value(url);
        }
        if ((Object) this != ineffectTimeStr) {
            names.writeName(writer, 1119);
            writer.value(ineffectTimeStr);
        }
        if ((Object) this != serviceType) {
            names.writeName(writer, 488);
            writer.value(serviceType);
        }
        if ((Object) this != extendparam) {
            names.writeName(writer, 58);
            writer.value(extendparam);
        }
        // interact_type has no guard and is written as a boxed Integer, so an unset value appears
        // as 0.
        names.writeName(writer, 439);
        writer.value(Integer.valueOf(interact_type));
        if ((Object) this != this.mMsgMap) {
            names.writeName(writer, 774);
            // The token and the map go to GsonAdapterHelper, which returns the adapter that writes
            // mMsgMap as the value of this name.
            MapTypeToken mapToken = new MapTypeToken();
            HashMap<String, Object> msgMap = this.mMsgMap;
            GsonAdapterHelper.getAdapter(gson, mapToken, msgMap).write(writer, msgMap);
        }
        if ((Object) this != msgType) {
            names.writeName(writer, 1200);
            writer.value(msgType);
        }
        // Base-class fields follow this class's fields, inside the same object, before it is
        // closed.
        writeBaseFields(writer, names);
        writer.endObject();
    }

    // Reads the fields from a JSON object, names are resolved to numeric ids.
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader names) throws IOException {
        reader.beginObject();
        fields:
        while (reader.hasNext()) {
            // readNameId turns the property name into a numeric id, and the switch below chooses
            // the field by that id.
            int fieldId = names.readNameId(reader);
            // The body runs at most once: each case either continues the outer loop after
            // consuming the value, or breaks to the shared null handling below.
            while (true) {
                // Checked before the switch so each case can tell a JSON null from a value before
                // consuming anything.
                boolean notNull = reader.peek() != JsonToken.NULL;
                switch (fieldId) {
                    case 24:
                        if (notNull) {
                            // Boolean tokens become "true" or "false", and strings and numbers
                            // come through nextString, so 12 becomes "12".
                            ineffectTimeStr = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        // A JSON null clears the field; the null token itself is consumed after
                        // the switch.
                        ineffectTimeStr = null;
                        break;
                    case 62:
                        if (notNull) {
                            url = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        url = null;
                        break;
                    case 263:
                        if (notNull) {
                            msgStyle = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        msgStyle = null;
                        break;
                    case 330:
                        if (notNull) {
                            // The map is read with Gson's adapter for the MapTypeToken type and
                            // cast to HashMap.
                            mMsgMap = (HashMap) gson.getAdapter(new MapTypeToken()).read(reader);
                            continue fields;
                        }
                        mMsgMap = null;
                        break;
                    case 382:
                        if (notNull) {
                            msgType = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        msgType = null;
                        break;
                    case 384:
                        if (notNull) {
                            picUrl = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        picUrl = null;
                        break;
                    case 386:
                        // This id's value is discarded whatever its type, including objects and
                        // arrays.
                        reader.skipValue();
                        continue fields;
                    case 482:
                        if (notNull) {
                            status = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        status = null;
                        break;
                    case 815:
                        if (notNull) {
                            try {
                                // nextInt accepts a number or a numeric string such as "7"; other
                                // text raises NumberFormatException, which is rethrown as
                                // JsonSyntaxException.
                                interact_type = reader.nextInt();
                                continue fields;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        // A null leaves interact_type as it was, unlike the string fields, which
                        // are set to null.
                        break;
                    case 881:
                        if (notNull) {
                            id = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        id = null;
                        break;
                    case 975:
                        if (notNull) {
                            content = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        content = null;
                        break;
                    case 987:
                        if (notNull) {
                            title = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        title = null;
                        break;
                    case 1063:
                        if (notNull) {
                            extendparam = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        extendparam = null;
                        break;
                    case 1114:
                        if (notNull) {
                            serviceType = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        serviceType = null;
                        break;
                    case 1200:
                        if (notNull) {
                            sendTimeStr = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        sendTimeStr = null;
                        break;
                    case 1208:
                        if (notNull) {
                            code = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        code = null;
                        break;
                    default:
                        // Ids not listed here go to the base class, which is left to consume the
                        // value so the reader moves on to the next name.
                        readBaseField(reader, fieldId);
                        continue fields;
                }
                // Consumes the null token for every case that broke out of the switch; without it
                // the reader would still sit on the null when it reads the next name.
                reader.nextNull();
                break;
            }
        }
        // Fields absent from the JSON keep their current values.
        reader.endObject();
    }
}
