/*
 * Gson type adapter that turns DataSourceInfo beans into JSON and back by handing the streaming
 * writer or reader to the bean's own field methods. Writing passes the naming strategy to
 * writeFields. Reading creates an empty bean and passes the field filter to readFields. A Java
 * null is written as a JSON null, and a JSON null token is read back as null.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.huawei.jallevio.data.bean.uikit.DataSourceInfo;

import java.io.IOException;

/**
 * type adapter for DataSourceInfo
 *
 */
public final class DataSourceInfoAdapter extends TypeAdapter implements ContextualAdapter {

    private FieldIndexReader fieldFilter;

    private JsonWriteable namingStrategy;

    private Gson gson;

    /**
     * constructor args for parser
     * @param gson Gson
     * @param fieldFilter FieldIndexReader
     * @param namingStrategy JsonWriteable
     */
    public DataSourceInfoAdapter(Gson gson, FieldIndexReader fieldFilter, JsonWriteable namingStrategy) {
        this.gson = gson;
        this.fieldFilter = fieldFilter;
        this.namingStrategy = namingStrategy;
    }

    @Override
    public void write(JsonWriter writer, Object bean) throws IOException {
        if (bean == null) {
            writer.nullValue();
        } else {
            // The cast assumes the adapter is registered only for DataSourceInfo; any other
            // non-null object throws ClassCastException.
            DataSourceInfo dataSourceInfo = (DataSourceInfo) bean;
            dataSourceInfo.writeFields(writer, namingStrategy);
        }
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        // skipValue consumes the null token, so the enclosing parse resumes after it instead of
        // finding the null still pending.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        DataSourceInfo dataSourceInfo = new DataSourceInfo();
        dataSourceInfo.readFields(reader, fieldFilter);
        return dataSourceInfo;
    }
}
