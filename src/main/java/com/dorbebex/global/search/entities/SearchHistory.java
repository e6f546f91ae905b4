package com.dorbebex.global.search.entities;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;
import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.util.List;

/**
 * Reply with the user's search history.
 */
public class SearchHistory extends BaseHttpResp {
    private List<SearchHistoryItem> searchHistoryList;

    public List<SearchHistoryItem> getSearchHistoryList() {
        return searchHistoryList;
    }

    /** Only the BaseHttpResp fields have generated indices: writes those. */
    public void writeJson(Gson gson, JsonWriter writer, JsonWriteable writeable) throws IOException {
        writeJson(writer, writeable);
    }
}
