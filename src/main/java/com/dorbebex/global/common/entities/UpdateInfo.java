/*
 * Update-check response bean holding a version code and name, a description, a download link, two
 * ints and a list of ForceUpdateVersion entries, on top of the BaseHttpResp members. Several
 * members have both an obtain accessor and a get accessor that return the same field. writeFields
 * emits the list and strings first, then the two ints, then the base members, all in one JSON
 * object. readFields dispatches each index from the FieldIndexReader through a nested chain and
 * hands any unlisted index to readField.
 */
package com.dorbebex.global.common.entities;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import app.shop.FieldIndexReader;
import app.shop.ForceUpdateVersionListType;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

public class UpdateInfo extends BaseHttpResp {
    private int notifyType;
    private int target;
    private String updateDescription;
    private String versionCode;
    private String versionName;
    private String downLoadUrl;
    private List<ForceUpdateVersion> forceUpdateVersionList;

    public List<ForceUpdateVersion> getForceUpdateVersionList() {
        return this.forceUpdateVersionList;
    }

    public void setForceUpdateVersionList(List<ForceUpdateVersion> forceUpdateVersionList) {
        this.forceUpdateVersionList = forceUpdateVersionList;
    }

    /**
     * Returns the same field as getDownLoadUrl; obtainUpdateDescription, obtainNotifyType and
     * obtainTarget pair with their get accessors in the same way.
     */
    public String obtainDownLoadUrl() {
        return this.downLoadUrl;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public String getVersionCode() {
        return this.versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String obtainUpdateDescription() {
        return this.updateDescription;
    }

    public void setUpdateDescription(String updateDescription) {
        this.updateDescription = updateDescription;
    }

    public int obtainNotifyType() {
        return this.notifyType;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public int obtainTarget() {
        return this.target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public String getDownLoadUrl() {
        return this.downLoadUrl;
    }

    public int getNotifyType() {
        return this.notifyType;
    }

    public int getTarget() {
        return this.target;
    }

    public String getUpdateDescription() {
        return this.updateDescription;
    }

    public final void writeFields(Gson gson, JsonWriter jsonWriter, JsonWriteable writeable) throws IOException {
        jsonWriter.beginObject();
        // The identity checks against this are always true, so the fields are always written.
        if (this != this.forceUpdateVersionList) {
            writeable.writeHeader(jsonWriter, 119);
            // The list is written through GsonAdapterHelper.mapAdapter with a
            // ForceUpdateVersionListType instance, and reading uses the adapter Gson resolves for
            // the same type, so a change to the element type must touch both places.
            GsonAdapterHelper.mapAdapter(gson, new ForceUpdateVersionListType(), this.forceUpdateVersionList).write(jsonWriter, this.forceUpdateVersionList);
        }
        if ((Object) this != this.downLoadUrl) {
            writeable.writeHeader(jsonWriter, 562);
            jsonWriter.value(this.downLoadUrl);
        }
        if ((Object) this != this.versionCode) {
            writeable.writeHeader(jsonWriter, 887);
            jsonWriter.value(this.versionCode);
        }
        if ((Object) this != this.versionName) {
            writeable.writeHeader(jsonWriter, 238);
            jsonWriter.value(this.versionName);
        }
        if ((Object) this != this.updateDescription) {
            writeable.writeHeader(jsonWriter, 531);
            jsonWriter.value(this.updateDescription);
        }
        // The ints come after the strings and the list and have no identity guard, so they are
        // written even when they are 0.
        writeable.writeHeader(jsonWriter, 1094);
        jsonWriter.value(Integer.valueOf(this.target));
        writeable.writeHeader(jsonWriter, 957);
        jsonWriter.value(Integer.valueOf(this.notifyType));
        // The base members are written last, inside the same object, before it closes.
        writeBaseFields(jsonWriter, writeable);
        jsonWriter.endObject();
    }

    public final void readFields(Gson gson, JsonReader jsonReader, FieldIndexReader indexReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldIndex = indexReader.readIndex(jsonReader);
            boolean flag = jsonReader.peek() != JsonToken.NULL;
            // Dispatch by index: 400 updateDescription, 429 downLoadUrl, 492
            // forceUpdateVersionList, 581 target, 597 versionName, 1117 notifyType, 1245
            // versionCode; any other index falls through to readField at the innermost level.
            if (fieldIndex != 400) {
                if (fieldIndex != 429) {
                    if (fieldIndex != 492) {
                        if (fieldIndex != 581) {
                            if (fieldIndex != 597) {
                                if (fieldIndex != 1117) {
                                    if (fieldIndex != 1245) {
                                        // The base class must consume the value here, because the
                                        // loop asks readIndex for the next name right after.
                                        readField(gson, jsonReader, fieldIndex);
                                    } else if (flag) {
                                        // A boolean token is stored as its text, so true becomes
                                        // "true", and a number such as 120 comes back from
                                        // nextString as "120".
                                        this.versionCode = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                                    } else {
                                        this.versionCode = null;
                                        jsonReader.nextNull();
                                    }
                                } else if (flag) {
                                    try {
                                        // nextInt accepts 3 and also a quoted "3", but it throws
                                        // NumberFormatException on 3.5, and that exception is
                                        // rethrown as JsonSyntaxException.
                                        this.notifyType = jsonReader.nextInt();
                                    } catch (NumberFormatException e) {
                                        throw new JsonSyntaxException(e);
                                    }
                                } else {
                                    // A null int is consumed and notifyType keeps its previous
                                    // value, 0 on a fresh object.
                                    jsonReader.nextNull();
                                }
                            } else if (flag) {
                                this.versionName = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                            } else {
                                this.versionName = null;
                                jsonReader.nextNull();
                            }
                        } else if (flag) {
                            try {
                                this.target = jsonReader.nextInt();
                            } catch (NumberFormatException e2) {
                                throw new JsonSyntaxException(e2);
                            }
                        } else {
                            jsonReader.nextNull();
                        }
                    } else if (flag) {
                        // The whole list is parsed in one call by the adapter Gson resolves for
                        // ForceUpdateVersionListType, which has to consume the complete value.
                        this.forceUpdateVersionList = gson.getAdapter(new ForceUpdateVersionListType()).read(jsonReader);
                    } else {
                        // Object-typed members are reset to null on a JSON null, unlike the int
                        // members, which keep their value.
                        this.forceUpdateVersionList = null;
                        jsonReader.nextNull();
                    }
                } else if (flag) {
                    this.downLoadUrl = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                } else {
                    this.downLoadUrl = null;
                    jsonReader.nextNull();
                }
            } else if (flag) {
                this.updateDescription = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
            } else {
                this.updateDescription = null;
                jsonReader.nextNull();
            }
        }
        jsonReader.endObject();
    }
}
