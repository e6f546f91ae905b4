/*
 * Converts a holder wrapping one Detail, and the Detail itself, to and from JSON with Gson's
 * streaming JsonWriter and JsonReader. Writing calls context.writeHeader with a numeric id before
 * each value. Reading asks the FieldIndexReader for an index for each member name, switches on it,
 * and skips values whose index has no case. The holder hands its Detail to Gson adapters, while
 * Detail handles its three strings itself. Keys absent from the input leave their fields
 * untouched, so a reused object keeps its old values for them.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class DetailHolder {
  public Detail detail;

  public final void writeTo(Gson gson, JsonWriter writer, JsonWriteable context) throws IOException {
    writer.beginObject();
    // the detail is never this object, so it is always written
    if ((Object) this != detail) {
      context.writeHeader(writer, 6);
      Class<Detail> detailClass = Detail.class;
      Detail value = detail;
      // The adapter is chosen by GsonAdapterHelper from the Gson instance, the Detail class and
      // the value itself, and it then writes the value straight into the open object.
      GsonAdapterHelper.adapterForClass(gson, detailClass, value).write(writer, value);
    }
    writer.endObject();
  }

  public final void readFrom(Gson gson, JsonReader reader, FieldIndexReader keys) throws IOException {
    reader.beginObject();
    while (reader.hasNext()) {
      // Any index without a case below, such as one for an unknown name, goes to default, where
      // the whole value is skipped, so extra input keys are tolerated.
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
        case 746:
          if (flag) {
            // A non-null value is read by whatever adapter the Gson instance returns for Detail,
            // and that adapter consumes the whole nested object.
            detail = gson.getAdapter(Detail.class).read(reader);
          }
          else {
            detail = null;
            // The null token still has to be consumed, or the next nextNameIndex call would meet a
            // value where a member name is expected.
            reader.nextNull();
          }
          break;
      }
    }
    reader.endObject();
  }

  public class Detail {
    public String name;
    private String title;
    public String value;
    DetailHolder owner;

    public final void writeTo(JsonWriter writer, JsonWriteable context) throws IOException {
      writer.beginObject();
      // a field is never this object, so every field is written, null or not
      if ((Object) this != title) {
        context.writeHeader(writer, 796);
        writer.value(title);
      }
      if ((Object) this != name) {
        context.writeHeader(writer, 1233);
        writer.value(name);
      }
      if ((Object) this != value) {
        context.writeHeader(writer, 497);
        writer.value(value);
      }
      writer.endObject();
    }

    public final void readFrom(JsonReader reader, FieldIndexReader keys) throws IOException {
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
          case 611:
            if (flag) {
              // nextString throws on a boolean, so this branch turns one into text: true becomes
              // "true". A number comes back from nextString as its text, so 12 becomes "12".
              title = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
            }
            else {
              title = null;
              reader.nextNull();
            }
            break;
          case 193:
            // this key maps to no field, so its value is skipped
            reader.skipValue();
            break;
          case 86:
            if (flag) {
              name = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
            }
            else {
              name = null;
              reader.nextNull();
            }
            break;
          case 975:
            if (flag) {
              value = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
            }
            else {
              value = null;
              reader.nextNull();
            }
            break;
        }
      }
      reader.endObject();
    }
  }

}
