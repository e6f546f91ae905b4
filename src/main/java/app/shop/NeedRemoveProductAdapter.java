/*
 * Converts the nested CreateOrderInfo.ConfirmVOListsBean.NeedRemoveProductBean to and from JSON
 * for Gson. A JSON null is skipped and read back as null, and a null value is written as JSON
 * null. Any other value goes through the bean's own writeFields and readFields. Unlike the
 * CreateOrderInfo adapter, it passes only the stream and a binding object to the bean, not the
 * Gson instance.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.order.entities.CreateOrderInfo;

import java.io.IOException;

public final class NeedRemoveProductAdapter extends TypeAdapter implements ContextualAdapter {
  private FieldIndexReader fieldBindings;
  private JsonWriteable typeBindings;
  private Gson gson;

public NeedRemoveProductAdapter(Gson gson, FieldIndexReader fieldBindings, JsonWriteable typeBindings){
    super();
    this.gson = gson;
    this.fieldBindings = fieldBindings;
    this.typeBindings = typeBindings;
  }


  @Override
  public void write(JsonWriter out, Object value) throws IOException {
    if(value == null) {
      out.nullValue();
      return;
    }
    // Any non-null value that is not this nested bean type fails with ClassCastException, because
    // the raw TypeAdapter accepts every Object.
    final CreateOrderInfo.ConfirmVOListsBean.NeedRemoveProductBean valSession = (CreateOrderInfo.ConfirmVOListsBean.NeedRemoveProductBean) value;

    valSession.writeFields(out, typeBindings);
  }

  @Override
  public Object read(JsonReader in) throws IOException {
    if(in.peek() == JsonToken.NULL) {
      in.skipValue();
      return null;
    }

    // A new empty bean is filled by readFields through the FieldIndexReader.
    final CreateOrderInfo.ConfirmVOListsBean.NeedRemoveProductBean obj = new CreateOrderInfo.ConfirmVOListsBean.NeedRemoveProductBean();
    obj.readFields(in, fieldBindings);
    return obj;
  }
}
