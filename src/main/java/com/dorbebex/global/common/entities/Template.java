/*
 * Response bean that holds a map from string to TemplateInfo and an int, plus the BaseHttpResp
 * members, all as one JSON object. writeFields emits the map, then the int, then the base members.
 * readFields takes the map and the int by index and passes every other index to readField. The map
 * has no setter, so apart from JSON parsing it stays null.
 */
package com.dorbebex.global.common.entities;

import com.android.vmalldata.bean.BaseHttpResp;
import com.huawei.jallevio.data.bean.uikit.TemplateInfo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;
import app.shop.TemplateInfoMapAdapter;

public class Template extends BaseHttpResp {
    private int activityHashcode;
    private Map<String, TemplateInfo> templateMapping;

    public int getActivityHashcode() {
        return this.activityHashcode;
    }

    public void setActivityHashcode(int activityHashcode) {
        this.activityHashcode = activityHashcode;
    }

    public Map<String, TemplateInfo> getTemplateMapping() {
        return this.templateMapping;
    }

    public final void writeFields(Gson gson, JsonWriter jsonWriter, JsonWriteable writeable) throws IOException {
        jsonWriter.beginObject();
        // The identity check against this is always true, so the field is always written.
        if (this != this.templateMapping) {
            writeable.writeHeader(jsonWriter, 807);
            GsonAdapterHelper.mapAdapter(gson, new TemplateInfoMapAdapter(), this.templateMapping).write(jsonWriter, this.templateMapping);
        }
        writeable.writeHeader(jsonWriter, 391);
        // The int is boxed and written through JsonWriter.value(Number), which gives the same JSON
        // number as the primitive would.
        jsonWriter.value(Integer.valueOf(this.activityHashcode));
        writeBaseFields(jsonWriter, writeable);
        jsonWriter.endObject();
    }

    public final void readFields(Gson gson, JsonReader jsonReader, FieldIndexReader indexReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldIndex = indexReader.readIndex(jsonReader);
            boolean flag = jsonReader.peek() != JsonToken.NULL;
            if (fieldIndex != 590) {
                if (fieldIndex != 872) {
                    readField(gson, jsonReader, fieldIndex);
                } else if (flag) {
                    // The whole nested map is read in one call by the adapter Gson resolves for
                    // TemplateInfoMapAdapter.
                    this.templateMapping = gson.getAdapter(new TemplateInfoMapAdapter()).read(jsonReader);
                } else {
                    this.templateMapping = null;
                    jsonReader.nextNull();
                }
            } else if (flag) {
                try {
                    // nextInt accepts 7 and also a quoted "7", but it throws NumberFormatException
                    // on 7.5, and that exception is rethrown as JsonSyntaxException.
                    this.activityHashcode = jsonReader.nextInt();
                } catch (NumberFormatException e) {
                    throw new JsonSyntaxException(e);
                }
            } else {
                // A null is consumed and activityHashcode keeps its previous value.
                jsonReader.nextNull();
            }
        }
        jsonReader.endObject();
    }
}
