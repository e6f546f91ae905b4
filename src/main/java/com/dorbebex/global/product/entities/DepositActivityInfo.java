package com.dorbebex.global.product.entities;

import android.text.TextUtils;
import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.util.List;

/**
 * A deposit (pre-sale) activity of a product and its SKUs.
 */
public class DepositActivityInfo {
    private boolean activity;
    private boolean coming;
    private boolean end;
    private List<PromoDepositSkInfo> depositSkInfos;

    public boolean isActivity() {
        return activity;
    }

    public boolean isComing() {
        return coming;
    }

    public boolean isEnd() {
        return end;
    }

    /** The deposit product info of the given SKU code, or null. */
    public PromoDepositSkInfo getDepositSkInfoBySkuCode(String skuCode) {
        if (depositSkInfos != null) {
            for (PromoDepositSkInfo info : depositSkInfos) {
                if (info != null && TextUtils.equals(skuCode, info.getSbomCode())) {
                    return info;
                }
            }
        }
        return null;
    }


    /**
     * The key table holds no entries for this class's own fields, so the index path reads none
     * of them: their values are skipped. Plain Gson (reflection) reads them by field name.
     */
    public void readFields(Gson gson, JsonReader reader, FieldIndexReader fieldIndexReader) throws IOException {
        reader.skipValue();
    }

    /** No key table entries name this class's own fields: an empty object is written. */
    public void writeFields(Gson gson, JsonWriter writer, JsonWriteable writeable) throws IOException {
        writer.beginObject();
        writer.endObject();
    }
}
