/*
 * Holds an inventory response, an int hash and a list of SKU inventory records, on top of the
 * fields of BaseHttpResp. writeJson writes the two own members and then hands the same writer to
 * writeFields for inherited ones before closing the object. readJson handles two indices itself
 * and passes every other index to readField. Both methods take the Gson instance so list elements
 * are converted by Gson adapters for SkuInventoryListType.
 */
package com.dorbebex.global.product.entities;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;
import app.shop.SkuInventoryListType;

/**
 * 库存
 */
public class PrdInventory extends BaseHttpResp {
    /**
     * 活动hasecode
     */
    private int activityHashcode;

    /**
     * 库存信息
     */
    private List<SkuInventory> inventoryReqVOs;

    public int getActivityHashcode() {
        return activityHashcode;
    }

    public void setActivityHashcode(int activityHashcode) {
        this.activityHashcode = activityHashcode;
    }

    public List<SkuInventory> getInventoryReqVOs() {
        return inventoryReqVOs;
    }

    /**
     * The list adapter comes from GsonAdapterHelper.adapterForToken given the current value; the
     * int is boxed to use the Number overload.
     */
    public final void writeJson(Gson gson, JsonWriter jsonWriter, JsonWriteable jsonAdapter) throws IOException {
        jsonWriter.beginObject();
        if (this != inventoryReqVOs) {
            jsonAdapter.writeHeader(jsonWriter, 7);
            TypeAdapter typeAdapter = GsonAdapterHelper.adapterForToken(gson, new SkuInventoryListType(), inventoryReqVOs);
            typeAdapter.write(jsonWriter, inventoryReqVOs);
        }
        jsonAdapter.writeHeader(jsonWriter, 391);
        jsonWriter.value(Integer.valueOf(activityHashcode));
        // Must run before endObject so inherited members land inside the same JSON object.
        writeFields(jsonWriter, jsonAdapter);
        jsonWriter.endObject();
    }

    public final void readJson(Gson gson, JsonReader jsonReader, FieldIndexReader f) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldIndex = f.nextFieldIndex(jsonReader);
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 50:
                    if (hasValue) {
                        TypeAdapter typeAdapter = gson.getAdapter(new SkuInventoryListType());
                        // The whole JSON array is read into a new list that replaces any previous
                        // one.
                        inventoryReqVOs = (List) typeAdapter.read(jsonReader);
                    } else {
                        inventoryReqVOs = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 590:
                    if (hasValue) {
                        try {
                            activityHashcode = jsonReader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        // A JSON null is consumed, but activityHashcode keeps its prior value, 0
                        // on a fresh object.
                        jsonReader.nextNull();
                    }
                    break;
                default:
                    // readField must consume the value of any index it gets, or the reader would
                    // be out of step for the next name.
                    readField(gson, jsonReader, fieldIndex);
                    break;
            }
        }
        jsonReader.endObject();
    }
}
