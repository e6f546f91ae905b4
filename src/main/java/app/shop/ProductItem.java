/*
 * Converts one record of fourteen string fields and one int count to and from JSON through Gson's
 * JsonWriter and JsonReader. writeTo emits all fifteen values in a fixed order, each preceded by a
 * context.writeHeader call with its own id. readFrom walks the object's members and gets an index
 * for each name from the FieldIndexReader, and the switch assigns the matching field. Members may
 * arrive in any order, a repeated key leaves its last value, and unknown keys are skipped. Fields
 * whose key is absent keep whatever they held before.
 */
package app.shop;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ProductItem {
  public String name;
  public String address;
  public String phone;
  private String email;
  private String region;
  public String city;
  private String zipCode;
  public String country;
  private String street;
  public String state;
  public String district;
  public int count;
  public String website;
  public String fax;
  private String remark;

  /**
   * The output order is fixed here and does not depend on input order, so a read followed by a
   * write can reorder keys.
   */
  public final void writeTo(JsonWriter writer, JsonWriteable context) throws IOException {
    writer.beginObject();
    // a field is never this object, so every field is written, null or not
    if ((Object) this != name) {
      context.writeHeader(writer, 570);
      // JsonWriter.value(String) turns a null field into a JSON null token rather than throwing.
      writer.value(name);
    }
    if ((Object) this != district) {
      context.writeHeader(writer, 857);
      writer.value(district);
    }
    if ((Object) this != phone) {
      context.writeHeader(writer, 1023);
      writer.value(phone);
    }
    if ((Object) this != city) {
      context.writeHeader(writer, 497);
      writer.value(city);
    }
    if ((Object) this != state) {
      context.writeHeader(writer, 66);
      writer.value(state);
    }
    if ((Object) this != address) {
      context.writeHeader(writer, 635);
      writer.value(address);
    }
    if ((Object) this != fax) {
      context.writeHeader(writer, 115);
      writer.value(fax);
    }
    if ((Object) this != country) {
      context.writeHeader(writer, 208);
      writer.value(country);
    }
    if ((Object) this != website) {
      context.writeHeader(writer, 733);
      writer.value(website);
    }
    if ((Object) this != zipCode) {
      context.writeHeader(writer, 903);
      writer.value(zipCode);
    }
    // count is a primitive, so it is boxed and written with no check; a fresh object writes 0.
    context.writeHeader(writer, 74);
    writer.value(Integer.valueOf(count));
    if ((Object) this != email) {
      context.writeHeader(writer, 58);
      writer.value(email);
    }
    if ((Object) this != street) {
      context.writeHeader(writer, 734);
      writer.value(street);
    }
    if ((Object) this != remark) {
      context.writeHeader(writer, 656);
      writer.value(remark);
    }
    if ((Object) this != region) {
      context.writeHeader(writer, 488);
      writer.value(region);
    }
    writer.endObject();
  }

  /**
   * The reader must be at the start of an object; beginObject throws IllegalStateException on any
   * other token.
   */
  public final void readFrom(JsonReader reader, FieldIndexReader keys) throws IOException {
    reader.beginObject();
    while (reader.hasNext()) {
      // The FieldIndexReader consumes the member name and returns an index. Any index without a
      // case below, as for an unknown key, has its whole value skipped, nested objects and arrays
      // included.
      switch(keys.nextNameIndex(reader)) {
        default:
          reader.skipValue();
          break;
        case 1208:
          if (reader.peek() != JsonToken.NULL) {
            // peek is called twice: once to detect null, then to choose between boolean and string
            // reading. nextString throws on booleans, so true is stored as "true", while a number
            // such as 42 comes back from nextString as "42".
            name = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
          }
          else {
            // An explicit null clears the field and overwrites any earlier value from a repeated
            // key.
            name = null;
            // Consuming the null keeps the reader in step, so the next hasNext and name read line
            // up.
            reader.nextNull();
          }
          break;
        case 1167:
          if (reader.peek() != JsonToken.NULL) {
            country = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
          }
          else {
            country = null;
            reader.nextNull();
          }
          break;
        case 1114:
          if (reader.peek() != JsonToken.NULL) {
            region = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
          }
          else {
            region = null;
            reader.nextNull();
          }
          break;
        case 1112:
          if (reader.peek() != JsonToken.NULL) {
            remark = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
          }
          else {
            remark = null;
            reader.nextNull();
          }
          break;
        case 1063:
          if (reader.peek() != JsonToken.NULL) {
            email = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
          }
          else {
            email = null;
            reader.nextNull();
          }
          break;
        case 975:
          if (reader.peek() != JsonToken.NULL) {
            city = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
          }
          else {
            city = null;
            reader.nextNull();
          }
          break;
        case 987:
          if (reader.peek() != JsonToken.NULL) {
            phone = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
          }
          else {
            phone = null;
            reader.nextNull();
          }
          break;
        case 881:
          if (reader.peek() != JsonToken.NULL) {
            district = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
          }
          else {
            district = null;
            reader.nextNull();
          }
          break;
        case 757:
          if (reader.peek() != JsonToken.NULL) {
            address = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
          }
          else {
            address = null;
            reader.nextNull();
          }
          break;
        case 526:
          if (reader.peek() != JsonToken.NULL) {
            try {
              // Numeric text like "7" also parses. A fraction like 7.5, or a value past the int
              // range like 3000000000, throws NumberFormatException, which becomes a
              // JsonSyntaxException.
              count = reader.nextInt();
            } catch(NumberFormatException e) {
              throw new JsonSyntaxException(e);
            }
          }
          else {
            // A null count is consumed without assignment, leaving count at its previous value
            // rather than resetting it to 0.
            reader.nextNull();
          }
          break;
        case 471:
          if (reader.peek() != JsonToken.NULL) {
            state = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
          }
          else {
            state = null;
            reader.nextNull();
          }
          break;
        case 416:
          if (reader.peek() != JsonToken.NULL) {
            zipCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
          }
          else {
            zipCode = null;
            reader.nextNull();
          }
          break;
        case 384:
          if (reader.peek() != JsonToken.NULL) {
            street = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
          }
          else {
            street = null;
            reader.nextNull();
          }
          break;
        case 279:
          if (reader.peek() != JsonToken.NULL) {
            fax = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
          }
          else {
            fax = null;
            reader.nextNull();
          }
          break;
        case 263:
          if (reader.peek() != JsonToken.NULL) {
            website = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
          }
          else {
            website = null;
            reader.nextNull();
          }
          break;
      }
    }
    // endObject requires every member to have been consumed, and the loop ensures that by reading
    // or skipping each value.
    reader.endObject();
  }
}
