/*
 * Describes one RMA photo as six string fields, and carries it through Android parcels and
 * streaming JSON. A convenience constructor builds a new photo entry from paths and a name, sets
 * the operation type to "1" and stamps the creation time from the device clock. writeToParcel and
 * the parcel constructor keep one fixed field order that must stay matched. JSON writing emits
 * each field under a header index, and reading maps incoming field indices back to the fields.
 * Indices that match no field are skipped.
 */
package com.dorbebex.global.rma.entities;

import android.os.Parcelable;

import com.android.vmalldata.utils.DateUtils;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Calendar;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;

/**
 * RMA图片信息
 */
public class RmaPhotoInfoVO implements android.os.Parcelable {

    /**
     * 操作类型
     */
    public String getOperType() {
        return operType;
    }

    public void setOperType(String operType) {
        this.operType = operType;
    }

    /**
     * RMA申请编号
     */
    public String getRepairAppCode() {
        return repairAppCode;
    }

    public void setRepairAppCode(String repairAppCode) {
        this.repairAppCode = repairAppCode;
    }

    /**
     * 图片名称
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 图片路径
     */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * The value is text produced by the formatting helper or taken from JSON or a parcel; it is
     * never parsed here.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * 图片路径
     */
    public String getOriginPath() {
        return originPath;
    }

    public void setOriginPath(String originPath) {
        this.originPath = originPath;
    }

    /**
     * 操作类型
     */
    private String operType;

    /**
     * RMA申请编号
     */
    private String repairAppCode;

    /**
     * 图片名称
     */
    private String name;

    /**
     * 图片路径
     */
    private String path;

    /**
     * Filled from the device clock by the three-argument constructor, and otherwise taken as
     * given.
     */
    private String createTime;

    /**
     * 图片路径
     */
    private String originPath;

    /**
     * Leaves all six fields null; callers fill them through setters or a JSON read.
     */
    public RmaPhotoInfoVO() {
    }

    /**
     * repairAppCode is not set here and stays null until a setter or a read fills it.
     */
    public RmaPhotoInfoVO(String originPath, String name, String path) {
        // The literal "1" is stored as text; every photo built through this constructor gets the
        // same operation type.
        this.operType = "1";
        this.name = name;
        this.path = path;
        this.originPath = originPath;
        // The time is taken when the object is built, so two entries built moments apart can carry
        // different stamps.
        this.createTime = getNowFormatString();
    }


    /**
     * Reads the current time in epoch milliseconds, turns it into a decimal string and passes it
     * with a pattern string to DateUtils. The result is whatever that helper returns.
     */
    private String getNowFormatString() {
        return DateUtils.getCustomizedPicDateFormat(String.valueOf(Calendar.getInstance().getTime().getTime()),
                "YYYY-MM-DD HH:MM:SS");
    }



    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // The six strings are written in a fixed order: operType, repairAppCode, name, path,
        // createTime, originPath.
        dest.writeString(this.operType);
        dest.writeString(this.repairAppCode);
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeString(this.createTime);
        dest.writeString(this.originPath);
    }

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them; swapping any two lines
     * would put values into the wrong fields.
     */
    protected RmaPhotoInfoVO(android.os.Parcel in) {
        this.operType = in.readString();
        this.repairAppCode = in.readString();
        this.name = in.readString();
        this.path = in.readString();
        this.createTime = in.readString();
        this.originPath = in.readString();
    }

    public static final Parcelable.Creator<RmaPhotoInfoVO> CREATOR = new Parcelable.Creator<RmaPhotoInfoVO>() {
        @Override
        public RmaPhotoInfoVO createFromParcel(android.os.Parcel source) {
            return new RmaPhotoInfoVO(source);
        }

        @Override
        public RmaPhotoInfoVO[] newArray(int size) {
            return new RmaPhotoInfoVO[size];
        }
    };

    /**
     * Writes one JSON object with a header index and a string value for each of the six fields. No
     * Gson instance is needed because every value is a plain string.
     */
    public final void writeJsonFields(JsonWriter _jsonWriter, JsonWriteable _adapterContext)
            throws IOException {
        _jsonWriter.beginObject();
        if ((Object) this != operType) {
            _adapterContext.writeHeader(_jsonWriter, 146);
            _jsonWriter.value(operType);
        }
        if ((Object) this != repairAppCode) {
            _adapterContext.writeHeader(_jsonWriter, 318);
            _jsonWriter.value(repairAppCode);
        }
        if ((Object) this != name) {
            _adapterContext.writeHeader(_jsonWriter, 205);
            _jsonWriter.value(name);
        }
        if ((Object) this != path) {
            _adapterContext.writeHeader(_jsonWriter, 1118);
            _jsonWriter.value(path);
        }
        if ((Object) this != createTime) {
            _adapterContext.writeHeader(_jsonWriter, 66);
            _jsonWriter.value(createTime);
        }
        if ((Object) this != originPath) {
            _adapterContext.writeHeader(_jsonWriter, 871);
            _jsonWriter.value(originPath);
        }
        _jsonWriter.endObject();
    }

    public final void readJsonFields(JsonReader _jsonReader,
            FieldIndexReader _fieldFilter) throws IOException {
        _jsonReader.beginObject();
        while (_jsonReader.hasNext()) {
            int _fieldIndex = _fieldFilter.nextFieldIndex(_jsonReader);
            while (true) {
                // The token is checked for null before dispatch, so a JSON null clears the
                // matching field instead of being read as text.
                final boolean _fieldHasValue = _jsonReader.peek() != com.google.gson.stream.JsonToken.NULL;
                switch (_fieldIndex) {
                    case 909 /*operType*/: {
                        if (_fieldHasValue) {
                            // A boolean token is turned into "true" or "false", and any other
                            // token is read as text, so a numeric value such as 1 becomes "1".
                            operType = _jsonReader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ?
                                    _jsonReader.nextString() : Boolean.toString(_jsonReader.nextBoolean());
                        } else {
                            operType = null;
                            _jsonReader.nextNull();
                        }
                        break;
                    }
                    case 920 /*originPath*/: {
                        if (_fieldHasValue) {
                            originPath = _jsonReader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ?
                                    _jsonReader.nextString() : Boolean.toString(_jsonReader.nextBoolean());
                        } else {
                            originPath = null;
                            _jsonReader.nextNull();
                        }
                        break;
                    }
                    case 471 /*createTime*/: {
                        if (_fieldHasValue) {
                            // The time arrives as text and is stored as it is, with no format
                            // check.
                            createTime = _jsonReader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ?
                                    _jsonReader.nextString() : Boolean.toString(_jsonReader.nextBoolean());
                        } else {
                            createTime = null;
                            _jsonReader.nextNull();
                        }
                        break;
                    }
                    case 1020 /*name*/: {
                        if (_fieldHasValue) {
                            name = _jsonReader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ?
                                     _jsonReader.nextString() : Boolean.toString(_jsonReader.nextBoolean());
                        } else {
                            name = null;
                            _jsonReader.nextNull();
                        }
                        break;
                    }
                    case 1194 /*repairAppCode*/: {
                        if (_fieldHasValue) {
                            repairAppCode = _jsonReader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ?
                                     _jsonReader.nextString() : Boolean.toString(_jsonReader.nextBoolean());
                        } else {
                            repairAppCode = null;
                            _jsonReader.nextNull();
                        }
                        break;
                    }
                    case 2 /*path*/: {
                        if (_fieldHasValue) {
                            path = _jsonReader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ?
                                    _jsonReader.nextString() : Boolean.toString(_jsonReader.nextBoolean());
                        } else {
                            path = null;
                            _jsonReader.nextNull();
                        }
                        break;
                    }

                    // An index of 979 and the default branch both skip the value, so unknown
                    // fields are dropped without an error.
                    case 979:
                        _jsonReader.skipValue();
                        break;
                    default:
                        _jsonReader.skipValue();
                        break;
                }
                break;
            }
        }
        _jsonReader.endObject();
    }

    @Override public int describeContents() {
        return 0;
    }
}
