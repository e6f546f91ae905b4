/*
 * Holds one sub-tab's name, related page link, related page type and page id, and moves them to
 * and from JSON using numeric ids instead of key names. writeFields puts the four fields into one
 * object, with headers from the caller's JsonWriteable. readFields asks a FieldIndexReader for
 * each key's index, maps known indexes back onto fields and skips the rest.
 */
package com.huawei.jallevio.data.bean.uikit;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

public class CommonSubTabMemberData {
	private String tabName; // 子元素动态布局标签名称

	private String relatedPage; // 关联页面链接

	private int relatedPageType; // 关联页面类型

	public String pageId;

	public String getSubTabName() {
		return tabName;
	}

	public void setSubTabName(String subTabName) {
		tabName = subTabName;
	}

	public String getRelatedPageInfo() {
		return relatedPage;
	}

	public void setRelatedPageInfo(String relatedPageInfo) {
		relatedPage = relatedPageInfo;
	}

	public void setRelatedPageType(int relatedPageType) {
		this.relatedPageType = relatedPageType;
	}

	public int getRelatedPageType() {
		return relatedPageType;
	}


	public String getPageId() {
		return pageId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}


	/**
	 * Writes tabName, relatedPage, relatedPageType and pageId in that order. The int is boxed with
	 * Integer.valueOf, so it goes through writer.value(Number).
	 */
	public final void writeFields(JsonWriter writer, JsonWriteable writeable) throws IOException {
		writer.beginObject();
		// a field is never this object, so every field is written
		if ((Object) this != tabName) {
			writeable.writeHeader(writer, 1108);
			writer.value(tabName);
		}
		if ((Object) this != relatedPage) {
			writeable.writeHeader(writer, 1193);
			writer.value(relatedPage);
		}
		writeable.writeHeader(writer, 249);
		writer.value(Integer.valueOf(relatedPageType));
		if ((Object) this != pageId) {
			writeable.writeHeader(writer, 729);
			writer.value(pageId);
		}
		writer.endObject();
	}

	public final void readFields(JsonReader reader, FieldIndexReader fieldIndexReader) throws IOException {
		reader.beginObject();
		while (reader.hasNext()) {
			int fi = fieldIndexReader.readIndex(reader);
			// havse is false only for a JSON null token. For the string fields a null clears the
			// field, but for relatedPageType it only consumes the token and keeps the old int.
			boolean havse = reader.peek() != JsonToken.NULL;
			switch (fi) {
			case 57: 
				if (havse) {
					// A boolean token is stored as its text, so true becomes "true". Numbers come
					// back from nextString as text, so 5 becomes "5".
					tabName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
				} else {
					this.tabName = null;
					reader.nextNull();
				}
				break;
			case 488: 
				if (havse) {
					pageId = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
				} else {
					this.pageId = null;
					reader.nextNull();
				}
				break;
			case 1041: 
				if (havse) {
					try {
						// Gson's nextInt takes 7 or "7". A value such as 1.5 raises
						// NumberFormatException, which is rethrown as JsonSyntaxException so
						// callers see one kind of parse error.
						relatedPageType = reader.nextInt();
					} catch (NumberFormatException e) {
						throw new JsonSyntaxException(e);
					}
				} else {
					reader.nextNull();
				}
				break;
			case 313: 
				if (havse) {
					relatedPage = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
				} else {
					this.relatedPage = null;
					reader.nextNull();
				}
				break;
			default:
				// Indexes with no case are skipped as a whole value, nested objects included, so
				// extra keys in the input do no harm.
				reader.skipValue();
				break;
			}
		}
		reader.endObject();
	}

}
