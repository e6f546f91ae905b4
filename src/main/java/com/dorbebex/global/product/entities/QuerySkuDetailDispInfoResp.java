/*
 * Holds a success flag, a list of SkuDetailDispInfo and an int page code, and moves them to and
 * from one JSON object by hand. writeJson and readJson stream through Gson's JsonWriter and
 * JsonReader. The JsonWriteable and FieldIndexReader passed in turn each field name into an
 * integer index and back. The numbers written differ from the numbers matched on read, so each set
 * belongs to its own name mapper. toString prints only the flag and the list.
 */
package com.dorbebex.global.product.entities;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import app.shop.GsonAdapterHelper;
import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;
import app.shop.SkuDetailListTypeToken;

public class QuerySkuDetailDispInfoResp implements Serializable {
  //true: 查询成功;false:查询失败
  private boolean isSuccess;
  //sku可售状态
  private List<SkuDetailDispInfo> detailDispInfos;

  //来源页面
  private int fromWhichPage;

  public List<SkuDetailDispInfo> getDetailDispInfos() {
    return detailDispInfos;
  }

  public void setDetailDispInfos(List<SkuDetailDispInfo> detailDispInfos) {
    this.detailDispInfos = detailDispInfos;
  }

  public boolean isSuccess() {
    return isSuccess;
  }

  public void setSuccess(boolean success) {
    isSuccess = success;
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("QuerySkuDetailDispInfoResp{");
    sb.append("isSuccess=").append(isSuccess);
    sb.append(", detailDispInfos=").append(detailDispInfos);
    sb.append('}');
    return sb.toString();
  }

  public int getFromWhichPage() {
    return fromWhichPage;
  }

  public void setFromWhichPage(int fromWhichPage) {
    this.fromWhichPage = fromWhichPage;
  }

  /**
   * Writes the flag and the page code as a JSON boolean and number, then the list through the Gson
   * adapter for the SkuDetailListTypeToken type.
   */
  public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable nameWriter) throws IOException {
    writer.beginObject();
    nameWriter.writeName(writer, 1189);
    writer.value(isSuccess);
    nameWriter.writeName(writer, 1120);
    writer.value(Integer.valueOf(fromWhichPage));
    // a field never refers to this object, so the list is always written
    if (this != this.detailDispInfos) {
      nameWriter.writeName(writer, 285);
      SkuDetailListTypeToken listType = new SkuDetailListTypeToken();
      List<SkuDetailDispInfo> detailDispInfos = this.detailDispInfos;
      GsonAdapterHelper.adapterForType(gson, listType, detailDispInfos).write(writer, detailDispInfos);
    }
    writer.endObject();
  }

  /**
   * The next token is peeked once, so hasValue is false exactly when the value is JSON null; a
   * matched non-null value is consumed and the loop continues.
   */
  public final void readJson(Gson gson, JsonReader reader, FieldIndexReader nameReader) throws IOException {
    reader.beginObject();
    while (reader.hasNext()) {
      int nameIndex = nameReader.readName(reader);
      boolean hasValue = reader.peek() != JsonToken.NULL;
      switch (nameIndex) {
        case 414:
          if (hasValue) {
            try {
              // nextInt throws NumberFormatException for a value such as 2.5 that is not an exact
              // int, and it is rethrown as JsonSyntaxException.
              fromWhichPage = reader.nextInt();
            } catch (NumberFormatException e) {
              throw new JsonSyntaxException(e);
            }
            continue;
          }
          // On null the page code keeps its earlier value, which is 0 on a new object.
          break;
        case 679:
          if (hasValue) {
            isSuccess = gson.getAdapter(Boolean.class).read(reader);
            continue;
          }
          break;
        case 784:
          if (hasValue) {
            detailDispInfos = gson.getAdapter(new SkuDetailListTypeToken()).read(reader);
            continue;
          }
          detailDispInfos = null;
          break;
        default:
          reader.skipValue();
          continue;
      }
      // Reached only through a break, so the pending value is a JSON null; consuming it keeps the
      // reader on the next name.
      reader.nextNull();
    }
    reader.endObject();
  }
}
