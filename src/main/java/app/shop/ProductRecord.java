/*
 * Reads and writes a record of fourteen string fields as a flat JSON object through Gson's
 * streaming reader and writer. writeTo emits each field in a fixed order after a
 * context.writeHeader call that receives an id for that field. readFrom loops over the object's
 * members, turns each name into an index with the FieldIndexReader, and assigns the field whose
 * case matches. Members may come in any order, a repeated key keeps its last value, and an unknown
 * one is skipped. Every field is a string, so no numeric parsing happens here, and absent keys
 * leave their fields unchanged.
 */
package app.shop;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ProductRecord {
  public String title;
  public String subtitle;
  public String description;
  private String imageUrl;
  public String author;
  private String category;
  public String status;
  private String date;
  public String link;
  public String summary;
  public String tag;
  public String note;
  public String code;
  private String extra;

  /**
   * The output order is set here and ignores input order, so reading and then writing a record can
   * reorder its keys.
   */
  public final void writeTo(JsonWriter writer, JsonWriteable context) throws IOException {
    // beginObject and endObject bracket all headers and values, so each writeHeader call falls
    // inside this one JSON object.
    writer.beginObject();
    // a field is never this object, so every field is written, null or not
    if ((Object) this != extra) {
      context.writeHeader(writer, 446);
      // Passing a null string to JsonWriter.value emits a JSON null token instead of failing.
      writer.value(extra);
    }
    if ((Object) this != description) {
      context.writeHeader(writer, 66);
      writer.value(description);
    }
    if ((Object) this != category) {
      context.writeHeader(writer, 601);
      writer.value(category);
    }
    if ((Object) this != date) {
      context.writeHeader(writer, 1166);
      writer.value(date);
    }
    if ((Object) this != author) {
      context.writeHeader(writer, 857);
      writer.value(author);
    }
    if ((Object) this != link) {
      context.writeHeader(writer, 635);
      writer.value(link);
    }
    if ((Object) this != summary) {
      context.writeHeader(writer, 1023);
      writer.value(summary);
    }
    if ((Object) this != title) {
      context.writeHeader(writer, 497);
      writer.value(title);
    }
    if ((Object) this != imageUrl) {
      context.writeHeader(writer, 457);
      writer.value(imageUrl);
    }
    if ((Object) this != subtitle) {
      context.writeHeader(writer, 733);
      writer.value(subtitle);
    }
    if ((Object) this != status) {
      context.writeHeader(writer, 727);
      writer.value(status);
    }
    if ((Object) this != note) {
      context.writeHeader(writer, 570);
      writer.value(note);
    }
    if ((Object) this != tag) {
      context.writeHeader(writer, 1258);
      writer.value(tag);
    }
    if ((Object) this != code) {
      context.writeHeader(writer, 611);
      writer.value(code);
    }
    writer.endObject();
  }

  /**
   * The reader must be at the start of an object; beginObject throws IllegalStateException on any
   * other token.
   */
  public final void readFrom(JsonReader reader, FieldIndexReader keys) throws IOException {
    reader.beginObject();
    // hasNext becomes false at the closing brace, which ends the loop with the reader ready for
    // endObject.
    while (reader.hasNext()) {
      // Each member's value must be consumed exactly once. The default case does that for indexes
      // with no field by skipping the whole value, nested arrays or objects included.
      switch(keys.nextNameIndex(reader)) {
        default:
          reader.skipValue();
          break;
        case 231:
          if (reader.peek() != JsonToken.NULL) {
            // Booleans need their own branch because nextString throws on them, so false is stored
            // as "false". A number such as 3.5 comes back from nextString as "3.5", while an
            // object or array here makes nextString throw IllegalStateException.
            status = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
          }
          else {
            // An explicit null overwrites the field, unlike a missing key, which leaves it as it
            // was.
            status = null;
            // The null must still be consumed so the reader moves on to the next member name.
            reader.nextNull();
          }
          break;
        case 263:
          if (reader.peek() != JsonToken.NULL) {
            subtitle = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
          }
          else {
            subtitle = null;
            reader.nextNull();
          }
          break;
        case 298:
          if (reader.peek() != JsonToken.NULL) {
            code = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
          }
          else {
            code = null;
            reader.nextNull();
          }
          break;
        case 454:
          if (reader.peek() != JsonToken.NULL) {
            category = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
          }
          else {
            category = null;
            reader.nextNull();
          }
          break;
        case 471:
          if (reader.peek() != JsonToken.NULL) {
            description = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
          }
          else {
            description = null;
            reader.nextNull();
          }
          break;
        case 534:
          if (reader.peek() != JsonToken.NULL) {
            date = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
          }
          else {
            date = null;
            reader.nextNull();
          }
          break;
        case 711:
          if (reader.peek() != JsonToken.NULL) {
            tag = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
          }
          else {
            tag = null;
            reader.nextNull();
          }
          break;
        case 757:
          if (reader.peek() != JsonToken.NULL) {
            link = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
          }
          else {
            link = null;
            reader.nextNull();
          }
          break;
        case 783:
          if (reader.peek() != JsonToken.NULL) {
            imageUrl = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
          }
          else {
            imageUrl = null;
            reader.nextNull();
          }
          break;
        case 881:
          if (reader.peek() != JsonToken.NULL) {
            author = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
          }
          else {
            author = null;
            reader.nextNull();
          }
          break;
        case 975:
          if (reader.peek() != JsonToken.NULL) {
            title = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
          }
          else {
            title = null;
            reader.nextNull();
          }
          break;
        case 987:
          if (reader.peek() != JsonToken.NULL) {
            summary = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
          }
          else {
            summary = null;
            reader.nextNull();
          }
          break;
        case 1056:
          if (reader.peek() != JsonToken.NULL) {
            extra = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
          }
          else {
            extra = null;
            reader.nextNull();
          }
          break;
        case 1208:
          if (reader.peek() != JsonToken.NULL) {
            note = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
          }
          else {
            note = null;
            reader.nextNull();
          }
          break;
      }
    }
    // endObject succeeds only once every member has been read or skipped, which the loop above
    // ensures.
    reader.endObject();
  }
}
