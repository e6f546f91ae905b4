/*
 * Holds one progress entry (a status text, two integer codes, a note and a long time value) and
 * moves it between processes as an Android Parcelable and to and from JSON through Gson's
 * streaming API. On the parcel path, writeToParcel and the Parcel constructor handle the five
 * fields in one fixed order, so the two must change together. On the JSON path, each field is
 * written under a numeric index handed to the JsonWriteable. Reading maps each incoming name to an
 * index through FieldIndexReader and switches on it, skipping any name it does not recognise.
 */
package com.dorbebex.global.rma.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

/**
 * @Description：申请单进度实体类
 */
public class ProcessTimeInfo implements Parcelable {
    private String status;
    private int optType;
    private int auditResult;
    private String auditNote;
    private long processTime;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getOptType() {
        return optType;
    }

    public void setOptType(int optType) {
        this.optType = optType;
    }

    public int getAuditResult() {
        return auditResult;
    }

    public void setAuditResult(int auditResult) {
        this.auditResult = auditResult;
    }

    public String getAuditNote() {
        return auditNote;
    }

    public void setAuditNote(String auditNote) {
        this.auditNote = auditNote;
    }

    public long getProcessTime() {
        return processTime;
    }

    public void setProcessTime(long processTime) {
        this.processTime = processTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in exactly this order: status, optType, auditResult,
        // auditNote, processTime. Adding or moving a field on only one side makes every later read
        // take the wrong bytes.
        dest.writeString(this.status);
        dest.writeInt(this.optType);
        dest.writeInt(this.auditResult);
        dest.writeString(this.auditNote);
        dest.writeLong(this.processTime);
    }

    public ProcessTimeInfo() {
    }

    protected ProcessTimeInfo(Parcel in) {
        this.status = in.readString();
        this.optType = in.readInt();
        this.auditResult = in.readInt();
        this.auditNote = in.readString();
        this.processTime = in.readLong();
    }

    /**
     * Android rebuilds instances from a parcel through this static field; newArray only allocates
     * a null-filled array of the requested size.
     */
    public static final Parcelable.Creator<ProcessTimeInfo> CREATOR = new Parcelable.Creator<ProcessTimeInfo>() {
        @Override
        public ProcessTimeInfo createFromParcel(Parcel source) {
            return new ProcessTimeInfo(source);
        }

        @Override
        public ProcessTimeInfo[] newArray(int size) {
            return new ProcessTimeInfo[size];
        }
    };

    /**
     * Writes a single JSON object. Each value is preceded by a name that jsonWriteable produces
     * for the given index. The ints are boxed so that JsonWriter.value(Number) is the overload
     * chosen.
     */
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable jsonWriteable) throws IOException {
        writer.beginObject();
        // Reference check is always true, so the field is written even when null.
        if ((Object) this != status) {
            jsonWriteable.writeFieldName(writer, 461);
            writer.value(status);
        }
        jsonWriteable.writeFieldName(writer, 527);
        writer.value(Integer.valueOf(optType));
        jsonWriteable.writeFieldName(writer, 177);
        writer.value(Integer.valueOf(auditResult));
        if ((Object) this != auditNote) {
            jsonWriteable.writeFieldName(writer, 362);
            writer.value(auditNote);
        }
        jsonWriteable.writeFieldName(writer, 752);
        Long processTimeValue = processTime;
        GsonAdapterHelper.adapterFor(gson, long.class, processTimeValue).write(writer, processTimeValue);
        writer.endObject();
    }

    /**
     * Reads one JSON object with its fields in any order. The labelled outer loop handles one name
     * per pass. The inner while(true) runs once per name and exists only to give one shared exit
     * after the switch where a JSON null is consumed.
     */
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader fieldIndexReader) throws IOException {
        reader.beginObject();
        fields:
        while (reader.hasNext()) {
            int fieldIndex = fieldIndexReader.readFieldIndex(reader);
            while (true) {
                // On a JSON null, the String fields are cleared to null, while optType,
                // auditResult and processTime keep whatever value they held before.
                boolean present = reader.peek() != JsonToken.NULL;
                switch (fieldIndex) {
                    case 134:
                        if (present) {
                            processTime = gson.getAdapter(Long.class).read(reader);
                            continue fields;
                        }
                        break;
                    case 482:
                        if (present) {
                            // A boolean token becomes the text "true" or "false". nextString also
                            // accepts a number token, so a value such as 5 is stored as "5".
                            status = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        status = null;
                        break;
                    case 527:
                        if (present) {
                            auditNote = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        auditNote = null;
                        break;
                    case 745:
                        if (present) {
                            try {
                                optType = reader.nextInt();
                                continue fields;
                            } catch (NumberFormatException e) {
                                // A value that cannot be read as an int, such as 1.5 or "abc",
                                // reaches the caller as Gson's JsonSyntaxException.
                                throw new JsonSyntaxException(e);
                            }
                        }
                        break;
                    case 966:
                        if (present) {
                            try {
                                auditResult = reader.nextInt();
                                continue fields;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        break;
                    case 979:
                        reader.skipValue();
                        continue fields;
                    default:
                        reader.skipValue();
                        continue fields;
                }
                // Reached only when the value was JSON null. nextNull consumes it so that the next
                // hasNext call sees the following name.
                reader.nextNull();
                break;
            }
        }
        reader.endObject();
    }
}
