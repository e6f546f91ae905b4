/*
 * Maps a page of ProductRecord entries plus three int counters to and from JSON through Gson's
 * streaming API. writeTo emits totalCount, the list, pageNumber and pageSize in that fixed order,
 * each after a context.writeHeader call. readFrom accepts keys in any order and dispatches on the
 * index from the FieldIndexReader. The list goes through a Gson adapter found by way of
 * ProductRecordListType, while the ints are read and written directly.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

public class ItemPage {
  private int pageNumber;
  public List<ProductRecord> items;
  public int pageSize;
  public int totalCount;

  public final void writeTo(Gson gson, JsonWriter writer, JsonWriteable context) throws IOException {
    writer.beginObject();
    context.writeHeader(writer, 386);
    writer.value(Integer.valueOf(totalCount));
    // the list is never this object, so it is always written
    if (ItemPage.this != items) {
      context.writeHeader(writer, 279);
      ProductRecordListType listType = new ProductRecordListType();
      List<ProductRecord> list = items;
      // The type token keeps the element type of List<ProductRecord>, which is erased at runtime,
      // so the adapter picked through GsonAdapterHelper can handle each record.
      GsonAdapterHelper.adapterForType(gson, listType, list).write(writer, list);
    }
    context.writeHeader(writer, 791);
    writer.value(Integer.valueOf(pageNumber));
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
        case 201:
          if (flag) {
            try {
              // nextInt accepts numbers and numeric strings. 1.5, or 2147483648 (beyond the int
              // range), makes it throw NumberFormatException, which is rethrown as Gson's
              // JsonSyntaxException.
              pageNumber = reader.nextInt();
            } catch(NumberFormatException e) {
              throw new JsonSyntaxException(e);
            }
            break;
          }
          // A null for an int field is consumed but assigns nothing, so pageNumber keeps its
          // previous value, which is 0 on a fresh object.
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
        case 411:
          if (flag) {
            items = gson.getAdapter(new ProductRecordListType()).read(reader);
            break;
          }
          items = null;
          reader.nextNull();
          break;
        case 422:
          if (flag) {
            try {
              totalCount = reader.nextInt();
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
