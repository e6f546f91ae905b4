package com.dorbebex.global.personalCenter.entities;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;
import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.io.StringReader;
import java.util.List;

/**
 * Reply to the coupon-code query: the coupons with the products they apply to.
 */
public class QueryCouponInfoByCodesResp extends BaseHttpResp {
    private List<CouponPrdInfo> couponInfos;

    public List<CouponPrdInfo> getCouponInfos() {
        return couponInfos;
    }

    /**
     * Only the BaseHttpResp fields have generated indices; reads them and the coupon list, skipping the rest.
     */
    public void readFromJson(Gson gson, JsonReader reader, FieldIndexReader fieldIndexReader) throws IOException {
        JsonObject json = gson.fromJson(reader, JsonObject.class);
        if (json.has("couponInfos")) {
            couponInfos = gson.fromJson(json.get("couponInfos"), new TypeToken<List<CouponPrdInfo>>() {}.getType());
        }
        reader = new JsonReader(new StringReader(json.toString()));
        reader.beginObject();
        while (reader.hasNext()) {
            readField(gson, reader, fieldIndexReader.readFieldIndex(reader));
        }
        reader.endObject();
    }

    /** Only the BaseHttpResp fields have generated indices: writes those. */
    public void writeToJson(Gson gson, JsonWriter writer, JsonWriteable writeable) throws IOException {
        writeJson(writer, writeable);
    }
}
