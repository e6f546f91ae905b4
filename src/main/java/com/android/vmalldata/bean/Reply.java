/*
 * Carries seven reply fields (a long id, an int comment id, content text, replyer name, time
 * string, like count and head image) and converts them to and from two formats. Android parceling
 * writes and reads the fields in one fixed order through writeToParcel and the Parcel constructor,
 * which CREATOR calls. JSON goes through writeJsonFields and readJsonFields, which name fields by
 * integer indices that the supplied JsonWriteable and FieldIndexReader turn into names, not by
 * string keys.
 */
package com.android.vmalldata.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;

public class Reply implements Parcelable {
	private long replyId;

	private int commentId;

	private String replyContent;

	private String replyerName;

	private String replyTime;

	private int likes;
	
	private String headImage;
	
	

	public String getHeadImage() {
		return headImage;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	public long getReplyId() {
		return replyId;
	}

	public void setReplyId(long replyId) {
		this.replyId = replyId;
	}

	public int getCommentId() {
		return commentId;
	}

	public void setCommentId(int commentId) {
		this.commentId = commentId;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public String getReplyerName() {
		return replyerName;
	}

	public void setReplyerName(String replyerName) {
		this.replyerName = replyerName;
	}

	public String getReplyTime() {
		return replyTime;
	}

	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}

	public int getLikes() {
		return likes;
	}

	public void setLikes(int likes) {
		this.likes = likes;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * The write order must match the read order in the Parcel constructor exactly (long, int,
	 * three strings, int, string); a new field has to be added at the same position in both, or
	 * every later value is read from the wrong bytes.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(replyId);
		dest.writeInt(commentId);
		dest.writeString(replyContent);
		dest.writeString(replyerName);
		dest.writeString(replyTime);
		dest.writeInt(likes);
		dest.writeString(headImage);
	}

	/**
	 * Parcel uses this to rebuild instances; newArray only allocates an array of nulls of the
	 * given size.
	 */
	public static final Parcelable.Creator<Reply> CREATOR = new Parcelable.Creator<Reply>() {
		public Reply createFromParcel(Parcel p) {
			return new Reply(p);
		}

		public Reply[] newArray(int size) {
			return new Reply[size];
		}
		
	};

	/**
	 * Reads in the same order writeToParcel wrote.
	 */
	protected Reply(Parcel p) {
		replyId = p.readLong();
		commentId = p.readInt();
		replyContent = p.readString();
		replyerName = p.readString();
		replyTime = p.readString();
		likes = p.readInt();
		headImage = p.readString();
	}

	public Reply() {
		super();
	}

	/**
	 * Writes one JSON object holding every field, each preceded by a name that the context
	 * resolves from an integer index. replyId is written through a Gson adapter chosen by the
	 * helper, while commentId and likes are boxed and written directly.
	 */
	public final void writeJsonFields(Gson gson, JsonWriter jsonWriter,
			JsonWriteable context) throws IOException {
		jsonWriter.beginObject();
		context.writeName(jsonWriter, 808);
		TypeAdapter<Long> replyIdTypeAdapter = GsonAdapterHelper.adapterFor(gson, long.class,
				this.replyId);
		replyIdTypeAdapter.write(jsonWriter, this.replyId);

		context.writeName(jsonWriter, 572);
		jsonWriter.value(Integer.valueOf(this.commentId));

		// these checks always pass, so the string fields are written even when null
		if ((Object) this != this.replyContent) {
			context.writeName(jsonWriter, 222);
			jsonWriter.value(this.replyContent);
		}
		if ((Object) this != this.replyerName) {
			context.writeName(jsonWriter, 897);
			jsonWriter.value(this.replyerName);
		}
		if ((Object) this != this.replyTime) {
			context.writeName(jsonWriter, 187);
			jsonWriter.value(this.replyTime);
		}

		context.writeName(jsonWriter, 408);
		jsonWriter.value(Integer.valueOf(this.likes));
		
		if ((Object) this != this.headImage) {
			context.writeName(jsonWriter, 1208);
			jsonWriter.value(this.headImage);
		}

		jsonWriter.endObject();
	}

	/**
	 * Fills this instance from a JSON object whose names the filter maps to integer indices. The
	 * read indices differ from the write ones (commentId is written under 572 but read under 886),
	 * so the two numberings must be changed separately. Index 979 and any unknown index are
	 * skipped, so extra fields do not fail the parse.
	 */
	public final void readJsonFields(Gson gson, JsonReader jsonReader,
			FieldIndexReader fieldFilter) throws IOException {
		jsonReader.beginObject();
		while (jsonReader.hasNext()) {
			final int jsonMarker = fieldFilter.readName(jsonReader);
			// Checked once before the switch so that each branch can consume a JSON null with
			// nextNull and keep the reader in step.
			boolean hasValue = jsonReader.peek() != JsonToken.NULL;
			switch (jsonMarker) {
			case 979:
				jsonReader.skipValue();
				break;
			case 886: {
				if (hasValue) {
					try {
						// A value that cannot be read as an int raises NumberFormatException,
						// which is rethrown as Gson's syntax exception.
						commentId = jsonReader.nextInt();
					} catch (NumberFormatException e) {
						throw new JsonSyntaxException(e);
					}
				} else {
					// A null leaves commentId at its previous value (0 on a new object), unlike
					// the string fields, which are set to null.
					jsonReader.nextNull();
				}
			}
				break;
			case 20: {
				if (hasValue) {
					// A JSON boolean becomes the text "true" or "false"; other tokens are taken
					// through nextString.
					headImage =  (jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader
							.nextString() : Boolean.toString(jsonReader
							.nextBoolean()));
				} else {
					headImage = null;
					jsonReader.nextNull();
				}
			}
				break;
			case 173: {
				if (hasValue) {
					replyerName = (jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader
							.nextString() : Boolean.toString(jsonReader
							.nextBoolean()));
				} else {
					replyerName = null;
					jsonReader.nextNull();
				}
			}
				break;
			case 729: {
				if (hasValue) {
					try {
						likes = jsonReader.nextInt();
					} catch (NumberFormatException e) {
						throw new JsonSyntaxException(e);
					}
				} else {
					jsonReader.nextNull();
				}
			}
				break;
			case 765: {
				if (hasValue) {
					// Read through Gson's Long adapter and unboxed; null was ruled out above, so
					// the unboxing never sees a null.
					replyId = gson.getAdapter(Long.class).read(jsonReader);
				} else {
					jsonReader.nextNull();
				}
			}
				break;
			case 478: {
				if (hasValue) {
					replyContent = (jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader
							.nextString() : Boolean.toString(jsonReader
							.nextBoolean()));
				} else {
					replyContent = null;
					jsonReader.nextNull();
				}
			}
				break;
			case 462: {
				if (hasValue) {
					replyTime = (jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader
							.nextString() : Boolean.toString(jsonReader
							.nextBoolean()));
				} else {
					replyTime = null;
					jsonReader.nextNull();
				}
			}
				break;
			default:
				jsonReader.skipValue();
				break;
			}
		}
		jsonReader.endObject();
	}
}
