/*
 * A Retrofit converter that reads the whole response body as UTF-8 text and builds the target type
 * from it. If the type's text names org.json's JSONArray or JSONObject, the text is parsed with
 * that class. Otherwise, or if that parse fails, Gson maps the text to the type, and a Gson syntax
 * error yields null. writeFields and readFields stream this object's type and gson fields as a
 * JSON object, keyed by numeric ids supplied through nameWriter and nameReader. Errors in either
 * stream method are rethrown unchecked.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;
import retrofit2.Converter;

public class DefaultResponseConverter<T> implements Converter {
    private static final String TAG = "DefaultResponseConverter";
    /**
     * Created by the Type constructor; the no-arg constructor leaves it null until readFields sets
     * it.
     */
    private Gson gson;
    private Type type;

    @Override
    public final Object convert(Object obj) throws IOException {
        // obj must be a ResponseBody, or the cast throws ClassCastException.
        return convertBody((ResponseBody) obj);
    }

    public DefaultResponseConverter(Type type) {
        this.type = type;
        this.gson = new Gson();
    }

    /**
     * Decides between org.json and Gson from the text of this.type, so type must be non-null here.
     */
    private T convertBody(ResponseBody jsonResponse) throws IOException {
        BufferedSource buffer = Okio.buffer(jsonResponse.source());
        String readUtf8 = buffer.readUtf8();
        // The body is fully consumed and the buffer closed before any parsing, so a parse failure
        // cannot leave the source open.
        buffer.close();
        // This is a substring match on the type's text. A parameterized type that mentions
        // JSONArray anywhere in its arguments also takes this branch.
        if (this.type.toString().contains(JSONArray.class.getName())) {
            try {
                return (T) new JSONArray(readUtf8);
            } catch (JSONException unused) {
                AppLog.getInstance().error(TAG, "convert get JSONException");
            }
        } else if (this.type.toString().contains(JSONObject.class.getName())) {
            try {
                return (T) new JSONObject(readUtf8);
            } catch (JSONException unused2) {
                AppLog.getInstance().error(TAG, "convert get JSONException");
            }
        }
        try {
            return this.gson.fromJson(readUtf8, this.type);
        } catch (JsonSyntaxException unused3) {
            AppLog.Companion.debug(TAG, "JsonSyntaxException");
            return null;
        }
    }

    /**
     * Each present field is written as a name id from nameWriter followed by its value, serialized
     * by a Gson adapter for that field's declared class.
     */
    public final void writeFields(Gson gson, JsonWriter writer, JsonWriteable nameWriter) {
        try {
            writer.beginObject();
            if (this != this.type) {
                nameWriter.writeName(writer, 74);
                Class<Type> typeClass = Type.class;
                Type typeValue = this.type;
                GsonAdapterHelper.adapterOf(gson, typeClass, typeValue).write(writer, typeValue);
            }
            if ((Object) this != this.gson) {
                nameWriter.writeName(writer, 685);
                Class<Gson> gsonClass = Gson.class;
                Gson gsonValue = this.gson;
                GsonAdapterHelper.adapterOf(gson, gsonClass, gsonValue).write(writer, gsonValue);
            }
            writer.endObject();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Reads name/value pairs until the object ends. The ids for type and gson pick the field to
     * set, and any other id, including 1016, is skipped.
     */
    public final void readFields(Gson gson, JsonReader reader, FieldIndexReader nameReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                int fieldId = nameReader.readFieldId(reader);
                // The loop body runs once; each branch leaves with break, so the loop serves only
                // as a block to exit from.
                while (true) {
                    // Peeked before any branch, so a JSON null clears the chosen field instead of
                    // going to an adapter.
                    boolean hasValue = reader.peek() != JsonToken.NULL;
                    if (fieldId != 526) {
                        if (fieldId == 1016) {
                            reader.skipValue();
                            break;
                        }
                        if (fieldId != 1109) {
                            reader.skipValue();
                            break;
                        }
                        if (hasValue) {
                            this.gson = gson.getAdapter(Gson.class).read(reader);
                            break;
                        }
                        this.gson = null;
                    } else {
                        if (hasValue) {
                            this.type = gson.getAdapter(Type.class).read(reader);
                            break;
                        }
                        this.type = null;
                    }
                    // Reached only for a null value of a known field, which has just been set to
                    // null; the null token is consumed here.
                    reader.nextNull();
                    break;
                }
            }
            reader.endObject();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Leaves type and gson null; both must be filled, for example by readFields, before convert
     * can work.
     */
    public DefaultResponseConverter() {
    }

    // Rethrows any throwable without declaring checked exceptions.
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The cast to E is erased, so the original throwable propagates unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (E) thrown;
    }
}
