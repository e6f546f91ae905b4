/*
 * Response object for a query of messages by type. It holds two MessageGroup fields, an ItemResult
 * and an ItemPage, and serializes them with Gson by hand. writeJson writes each field under an
 * integer name index through the given JsonWriteable and passes the value to a Gson adapter. It
 * then lets the inherited writeFields add the base response fields before closing the object.
 * readJson walks the object's keys, maps each one to an index through FieldIndexReader, fills the
 * matching field, and hands any other index to the inherited readJsonField.
 */
package com.jallevio.message.entities;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.ixlavik.framework.bean.ResponseBean;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.ItemPage;
import app.shop.ItemResult;
import app.shop.JsonWriteable;
import app.shop.MessageGroup;

/**
 * 按消息类型查询消息的响应
 */
public class QueryMsgByTypeResp extends ResponseBean {
    public MessageGroup noticeMsg;
    public MessageGroup systemMsg;
    public ItemResult ordinaryMsg;
    public ItemPage activityMsg;

    /**
     * 将各字段写入JSON
     */
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        writer.beginObject();
        if ((Object) this != noticeMsg) {
            nameWriter.writeName(writer, 615);
            MessageGroup value = noticeMsg;
            GsonAdapterHelper.getAdapter(gson, MessageGroup.class, value).write(writer, value);
        }
        if ((Object) this != systemMsg) {
            nameWriter.writeName(writer, 293);
            MessageGroup value = systemMsg;
            GsonAdapterHelper.getAdapter(gson, MessageGroup.class, value).write(writer, value);
        }
        if ((Object) this != ordinaryMsg) {
            nameWriter.writeName(writer, 585);
            ItemResult value = ordinaryMsg;
            GsonAdapterHelper.getAdapter(gson, ItemResult.class, value).write(writer, value);
        }
        if ((Object) this != activityMsg) {
            nameWriter.writeName(writer, 1000);
            ItemPage value = activityMsg;
            GsonAdapterHelper.getAdapter(gson, ItemPage.class, value).write(writer, value);
        }
        // Inherited fields go inside the same JSON object, so this call must run before endObject.
        writeFields(writer, nameWriter);
        writer.endObject();
    }

    /**
     * 从JSON读取各字段，未知字段交给父类处理
     */
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader fieldIndexReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // The key is consumed here, so each pass of the loop must consume exactly one value,
            // whether through an adapter, nextNull or readJsonField.
            int fieldIndex = fieldIndexReader.readFieldIndex(reader);
            // A JSON null value sets the field to null and is consumed with nextNull. Any other
            // value is read by the Gson adapter for the field's type.
            boolean notNull = reader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 530:
                    if (notNull) {
                        ordinaryMsg = gson.getAdapter(ItemResult.class).read(reader);
                    } else {
                        ordinaryMsg = null;
                        reader.nextNull();
                    }
                    break;
                case 598:
                    if (notNull) {
                        noticeMsg = gson.getAdapter(MessageGroup.class).read(reader);
                    } else {
                        noticeMsg = null;
                        reader.nextNull();
                    }
                    break;
                case 714:
                    if (notNull) {
                        systemMsg = gson.getAdapter(MessageGroup.class).read(reader);
                    } else {
                        systemMsg = null;
                        reader.nextNull();
                    }
                    break;
                case 1098:
                    if (notNull) {
                        activityMsg = gson.getAdapter(ItemPage.class).read(reader);
                    } else {
                        activityMsg = null;
                        reader.nextNull();
                    }
                    break;
                default:
                    // Every index not matched above is read by the inherited readJsonField, which
                    // must consume the value so the loop stays in step with the keys.
                    readJsonField(gson, reader, fieldIndex);
                    break;
            }
        }
        reader.endObject();
    }
}
