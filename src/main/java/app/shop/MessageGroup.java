/*
 * Holds a page of MessageItem entries with count, offset and total, and streams itself to and from
 * a JSON object. writeTo writes the list through an adapter for List<MessageItem>, then the three
 * ints, each behind a key from the JsonWriteable. readFrom loops over the keys and lets the
 * FieldIndexReader turn each one into an int that selects a case. Keys it does not recognize are
 * skipped. MessageGroupAdapter calls both methods with its stored Gson, writer and reader.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

public class MessageGroup {
    public int count;
    public List<MessageItem> messages;
    private int offset;
    private int total;

    public final void writeTo(Gson gson, JsonWriter out, JsonWriteable writer) throws IOException {
        out.beginObject();
        if (this != messages) {
            writer.writeHeader(out, 109);
            TypeToken<List<MessageItem>> token3 = new MessageItemListToken();
            List<MessageItem> list = this.messages;
            // The list adapter comes from GsonAdapterHelper, which receives both the generic token
            // and the current list value.
            TypeAdapter adapter3 = GsonAdapterHelper.adapterFor(gson, token3, list);
            adapter3.write(out, list);
        }
        writer.writeHeader(out, 386);
        // Ints are boxed so that the Number overload of JsonWriter.value writes them; for example,
        // a count of 3 is written as 3.
        out.value(Integer.valueOf(this.count));
        writer.writeHeader(out, 791);
        out.value(Integer.valueOf(this.offset));
        writer.writeHeader(out, 1076);
        out.value(Integer.valueOf(this.total));
        out.endObject();
    }

    public final void readFrom(Gson gson, JsonReader in, FieldIndexReader reader) throws IOException {
        in.beginObject();

        while(in.hasNext()) {
            // readIndex has to consume the property name, because the peek on the next line
            // inspects the value token.
            int flags = reader.readIndex(in);
            boolean hasValue = in.peek() != JsonToken.NULL;
            switch(flags) {
                case 225:
                    if (hasValue) {
                        try {
                            // nextInt rejects a non-integral number such as 2.5 with a
                            // NumberFormatException, which is rethrown as a JsonSyntaxException.
                            this.total = in.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    // A null for an int field leaves the field unchanged (0 on a new instance);
                    // the break leads to the nextNull that consumes the null.
                    break;
                case 201:
                    if (hasValue) {
                        try {
                            this.offset = in.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 301:
                    if (hasValue) {
                        TypeAdapter listAdapter = gson.getAdapter(new MessageItemListToken());
                        this.messages = (List) listAdapter.read(in);
                        continue;
                    }
                    this.messages = null;
                    break;
                case 422:
                    if (hasValue) {
                        try {
                            this.count = in.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                // For an unknown index the whole value, nested objects included, is skipped, and
                // continue avoids the nextNull below.
                default:
                    in.skipValue();
                    continue;
            }
            // a JSON null value is consumed here
            in.nextNull();
        }

        in.endObject();
    }
}
