/*
 * Keeps the common card fields of a floor item and moves them to and from JSON through a streaming
 * reader and writer. writeJson opens an object and writes all base fields by name. readJson walks
 * an object, asks the FieldIndexReader for each member's index and lets readBaseField store the
 * value or skip it. The two protected final helpers let a subclass reuse the same base handling
 * within its own object.
 */
package com.huawei.jallevio.data.bean.uikit;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

/**
 * One item of a floor: the component type that shows it and the page it belongs to. Subclasses
 * add their own data; Gson reads and writes the fields by name.
 */
public class BaseUIData {

    private String type;

    private int relatedPageId;

    private String relatedPageType;

    private String cardId;

    private String cardType;

    private String layoutType;

    private int cardLocation;

    private int index;

    private int newIndex;

    private String cardName;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getRelatedPageId() {
        return relatedPageId;
    }

    public void setRelatedPageId(int relatedPageId) {
        this.relatedPageId = relatedPageId;
    }

    public String getRelatedPageType() {
        return relatedPageType;
    }

    public void setRelatedPageType(String relatedPageType) {
        this.relatedPageType = relatedPageType;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    public int getCardLocation() {
        return cardLocation;
    }

    public void setCardLocation(int cardLocation) {
        this.cardLocation = cardLocation;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getNewIndex() {
        return newIndex;
    }

    public void setNewIndex(int newIndex) {
        this.newIndex = newIndex;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    /**
     * Writes a complete object, so a subclass that writes extra fields needs its own beginObject
     * and endObject around writeBaseFields.
     */
    public void writeJson(JsonWriter writer, JsonWriteable out) throws IOException {
        writer.beginObject();
        writeBaseFields(writer, out);
        writer.endObject();
    }

    /**
     * The base fields go under their own names, inside the object the subclass has begun.
     */
    protected final void writeBaseFields(JsonWriter writer, JsonWriteable out) throws IOException {
        // With default writer settings a null string goes out as a JSON null; the int fields
        // always write a number, 0 when unset.
        writer.name("type").value(type);
        writer.name("relatedPageId").value(relatedPageId);
        writer.name("relatedPageType").value(relatedPageType);
        writer.name("cardId").value(cardId);
        writer.name("cardType").value(cardType);
        writer.name("layoutType").value(layoutType);
        writer.name("cardLocation").value(cardLocation);
        writer.name("index").value(index);
        writer.name("newIndex").value(newIndex);
        writer.name("cardName").value(cardName);
    }

    public void readJson(JsonReader reader, FieldIndexReader indexReader) throws IOException {
        // Expects the reader at the start of an object; any other token makes beginObject throw.
        reader.beginObject();
        while (reader.hasNext()) {
            // Each member costs one index lookup, and readBaseField must consume exactly one value
            // per call, or the loop would misread the next name.
            readBaseField(reader, indexReader.readFieldIndex(reader));
        }
        reader.endObject();
    }

    /**
     * Reads a base field by its index and consumes the value of a field that no index names, null
     * included. A null clears a string field and leaves an int field as it was. relatedPageId, index
     * and cardName are still skipped.
     */
    protected final void readBaseField(JsonReader reader, int index) throws IOException {
        // Peeks once before the switch, so each case knows whether the value is a JSON null
        // without consuming it.
        boolean hasValue = reader.peek() != JsonToken.NULL;
        switch (index) {
            case 526:
                if (hasValue) {
                    // nextString takes strings and numbers as text, and a boolean becomes "true"
                    // or "false": a value of 5 stores "5". An object or array here makes the
                    // reader throw.
                    type = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    return;
                }
                type = null;
                break;
            case 1041:
                if (hasValue) {
                    relatedPageType = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    return;
                }
                relatedPageType = null;
                break;
            case 1159:
                if (hasValue) {
                    cardId = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    return;
                }
                cardId = null;
                break;
            case 118:
                if (hasValue) {
                    cardType = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    return;
                }
                cardType = null;
                break;
            case 89:
                if (hasValue) {
                    layoutType = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    return;
                }
                layoutType = null;
                break;
            case 999:
                if (hasValue) {
                    try {
                        // nextInt also accepts a quoted whole number; a value like 1.5, or one
                        // beyond int range, raises NumberFormatException, rethrown as
                        // JsonSyntaxException.
                        cardLocation = reader.nextInt();
                        return;
                    } catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                }
                // A null leaves cardLocation unchanged and falls through to nextNull below.
                break;
            case 447:
                if (hasValue) {
                    try {
                        newIndex = reader.nextInt();
                        return;
                    } catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                }
                break;
            default:
                // Any index without a case drops its whole value here, nested objects and arrays
                // included, and returns before nextNull.
                reader.skipValue();
                return;
        }
        // Reached only from a null value: every non-null branch returns, so this consumes the null
        // token the switch peeked.
        reader.nextNull();
    }
}
