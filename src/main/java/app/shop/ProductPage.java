/*
 * Holds a page of MsgItem lists (top, history and main), a total count, a cursor and a has-more
 * flag, and streams them to and from a JSON object. writeTo writes the scalar fields first, then
 * the three lists, each through an adapter looked up with a List<MsgItem> token. readFrom
 * dispatches on the int index the FieldIndexReader yields for each key and skips unknown keys.
 * ProductPageAdapter calls both methods with its stored Gson, writer and reader.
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

public class ProductPage {
    private boolean hasMore;
    public List<MsgItem> itemList;
    private List<MsgItem> historyList;
    private List<MsgItem> topList;
    public int totalCount;
    private String cursor;

    public final void writeTo(Gson gson, JsonWriter out, JsonWriteable writer) throws IOException {
        out.beginObject();
        writer.writeHeader(out, 959);
        // hasMore is a primitive boolean, so it is always written, as false by default.
        out.value(this.hasMore);
        writer.writeHeader(out, 791);
        // A null cursor is passed to out.value and becomes a JSON null; when the writer does not
        // serialize nulls, it is dropped together with its key.
        out.value(this.cursor);
        writer.writeHeader(out, 1076);
        out.value(Integer.valueOf(this.totalCount));
        if (this != this.topList) {
            writer.writeHeader(out, 35);
            TypeToken<List<MsgItem>> token3 = new MsgItemListTypeToken();
            List<MsgItem> list = this.topList;
            TypeAdapter adapter3 = GsonAdapterHelper.adapterFor(gson, token3, list);
            adapter3.write(out, list);
        }
        if (this != this.historyList) {
            writer.writeHeader(out, 279);
            // historyList uses ProductEntryListToken, while the other two lists use
            // MsgItemListTypeToken; both are typed as TypeToken<List<MsgItem>>.
            TypeToken<List<MsgItem>> token2 = new ProductEntryListToken();
            List<MsgItem> list = this.historyList;
            TypeAdapter adapter2 = GsonAdapterHelper.adapterFor(gson, token2, list);
            adapter2.write(out, list);
        }
        if (this != this.itemList) {
            writer.writeHeader(out, 109);
            TypeToken<List<MsgItem>> token0 = new MsgItemListTypeToken();
            List<MsgItem> list = this.itemList;
            TypeAdapter adapter0 = GsonAdapterHelper.adapterFor(gson, token0, list);
            adapter0.write(out, list);
        }
        out.endObject();
    }

    public final void readFrom(Gson gson, JsonReader in, FieldIndexReader reader) throws IOException {
        in.beginObject();

        while(in.hasNext()) {
            int flags = reader.readIndex(in);
            // hasValue is checked before the switch so that every case knows whether its value
            // token is a JSON null.
            boolean hasValue = in.peek() != JsonToken.NULL;
            switch(flags) {
                case 225:
                    if (hasValue) {
                        try {
                            // A non-integral number such as 4.5 fails nextInt and surfaces as a
                            // JsonSyntaxException.
                            this.totalCount = in.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    // On a null, totalCount keeps its current value and only the null token is
                    // consumed.
                    break;
                case 201:
                    if (hasValue) {
                        JsonToken cursorToken = in.peek();
                        // A boolean cursor is kept as text, so false becomes "false"; nextString
                        // reads a number as its string form.
                        if (cursorToken == JsonToken.BOOLEAN) {
                            this.cursor = Boolean.toString(in.nextBoolean());
                        } else {
                            this.cursor = in.nextString();
                        }
                        continue;
                    }
                    this.cursor = null;
                    break;
                case 301:
                    if (hasValue) {
                        // Gson's adapter for the list token reads the whole JSON array, and each
                        // element goes through the adapter Gson has for MsgItem.
                        TypeAdapter listAdapter = gson.getAdapter(new MsgItemListTypeToken());
                        this.itemList = (List) listAdapter.read(in);
                        continue;
                    }
                    this.itemList = null;
                    break;
                case 411:
                    if (hasValue) {
                        TypeAdapter listAdapter2 = gson.getAdapter(new ProductEntryListToken());
                        this.historyList = (List) listAdapter2.read(in);
                        continue;
                    }
                    this.historyList = null;
                    break;
                case 441:
                    if (hasValue) {
                        // Reading through Gson's Boolean adapter and unboxing the result keeps
                        // hasMore a primitive; the null case never reaches this cast.
                        TypeAdapter booleanAdapter = gson.getAdapter(Boolean.class);
                        this.hasMore = (Boolean) booleanAdapter.read(in);
                        continue;
                    }
                    break;
                case 1069:
                    if (hasValue) {
                        TypeAdapter listAdapter3 = gson.getAdapter(new MsgItemListTypeToken());
                        this.topList = (List) listAdapter3.read(in);
                        continue;
                    }
                    // A null clears topList, unlike the scalar fields, which keep their values on
                    // null.
                    this.topList = null;
                    break;
                // Unknown keys are skipped whole, and continue stops the nextNull that follows
                // from running against a non-null value.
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
