/*
 * Maps a result page of ProductItem entries plus three int counters to and from JSON with Gson's
 * streaming reader and writer. writeTo emits items, pageNumber, totalCount and pageSize in that
 * fixed order, each after a context.writeHeader call. readFrom takes keys in any order, dispatches
 * on the index from the FieldIndexReader, and skips unknown ones. The list goes through a Gson
 * adapter found by way of ProductItemListType.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

public class ItemResult {
  public List<ProductItem> items;
  public int pageSize;
  private int pageNumber;
  public int totalCount;

  public final void writeTo(Gson gson, JsonWriter writer, JsonWriteable context) throws IOException {
    writer.beginObject();
    // the list is never this object, so it is always written
    if (ItemResult.this != items) {
      context.writeHeader(writer, 838);
      ProductItemListType listType = new ProductItemListType();
      List<ProductItem> list = items;
      // The type token keeps List<ProductItem>'s element type at runtime, so the adapter that
      // GsonAdapterHelper returns can serialize each item.
      GsonAdapterHelper.adapterForType(gson, listType, list).write(writer, list);
    }
    context.writeHeader(writer, 791);
    writer.value(Integer.valueOf(pageNumber));
    context.writeHeader(writer, 46);
    writer.value(Integer.valueOf(totalCount));
    context.writeHeader(writer, 1076);
    writer.value(Integer.valueOf(pageSize));
    writer.endObject();
  }

  public final void readFrom(Gson gson, JsonReader reader, FieldIndexReader keys) throws IOException {
    reader.beginObject();
    while (reader.hasNext()) {
      int i = keys.nextNameIndex(reader);
      boolean flag;
      if (reader.peek() != JsonToken.NULL) {
        flag = true;
      }
      else {
        flag = false;
      }
      switch(i) {
        default:
          reader.skipValue();
          break;
        case 1261:
          if (flag) {
            // A non-null list is read by the Gson adapter for the same type token used when
            // writing, so both directions agree on the element type.
            items = gson.getAdapter(new ProductItemListType()).read(reader);
            break;
          }
          items = null;
          reader.nextNull();
          break;
        case 1023:
          if (flag) {
            try {
              // A numeric string such as "20" also parses. 20.5, or 3000000000 (past the int
              // range), throws NumberFormatException, which is rethrown as JsonSyntaxException.
              totalCount = reader.nextInt();
            } catch(NumberFormatException e) {
              throw new JsonSyntaxException(e);
            }
            break;
          }
          // Unlike the list case, a null here is consumed without assigning anything, so
          // totalCount keeps its prior value.
          reader.nextNull();
          break;
        case 225:
          if (flag) {
            try {
              pageSize = reader.nextInt();
            } catch(NumberFormatException e) {
              throw new JsonSyntaxException(e);
            }
            break;
          }
          reader.nextNull();
          break;
        case 201:
          if (flag) {
            try {
              pageNumber = reader.nextInt();
            } catch(NumberFormatException e) {
              throw new JsonSyntaxException(e);
            }
            break;
          }
          reader.nextNull();
          break;
      }
    }
    reader.endObject();
  }
}
