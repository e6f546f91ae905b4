/*
 * Holds the review summary for one pid: an average score, per-score counts, good/normal/bad counts
 * with their rate strings, hot tags, a list of comment entries and a paging object. The class
 * moves between components in two ways. As a Parcelable, it writes and reads its fields in one
 * fixed order. As JSON, writeJson and readJson stream each field through Gson's JsonWriter and
 * JsonReader. The JSON side never spells out key names: writeJson asks the supplied JsonWriteable
 * to emit a header for a numeric index before each value, and readJson asks the FieldIndexReader
 * for an index per key and switches on it. Nested HotTags, CommentsEntity and Page values go
 * through their own CREATORs or Gson adapters.
 */
package com.dorbebex.global.product.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import app.shop.CommentsListTypeToken;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.HotTagsListToken;
import app.shop.JsonWriteable;

/**
 * A plain mutable bean. Each setter stores the reference it is given, so a list passed to
 * setHotTags or setComments is shared with the caller, not copied.
 */
public class CommentData implements Parcelable
{
    private long pid;

    private float averageScore;

    /**
     * A total that readJson fills independently. Nothing in this class keeps it equal to the sum
     * of score1Count through score5Count, or to goodCount + normalCount + badCount.
     */
    private int count;

    private int score1Count;

    private int score2Count;

    private int score3Count;

    private int score4Count;

    private int score5Count;

    private int goodCount;

    /**
     * Kept as a String, not a number. readJson stores the raw JSON text, or "true"/"false" when
     * the JSON value is a boolean, and null when it is JSON null; normalRate and badRate follow
     * the same rules.
     */
    private String goodRate;

    private int normalCount;

    private String normalRate;

    private int badCount;

    private String badRate;

    /**
     * May be null. A parcelled null list comes back as null from createTypedArrayList, and
     * readJson sets null on JSON null, so callers must check before iterating.
     */
    private List<HotTags> hotTags;

    private int topCount;

    private int hasImageCount;

    /**
     * May be null for the same reasons as hotTags; an empty JSON array yields an empty list
     * instead.
     */
    private List<CommentsEntity> comments;

    /**
     * Null when a null Page was parcelled or the JSON value was null.
     */
    private Page page;

    public long getPid()
    {
        return pid;
    }

    public void setPid(long pid)
    {
        this.pid = pid;
    }

    public float getAverageScore()
    {
        return averageScore;
    }

    public void setAverageScore(float averageScore)
    {
        this.averageScore = averageScore;
    }

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public int getScore1Count()
    {
        return score1Count;
    }

    public void setScore1Count(int score1Count)
    {
        this.score1Count = score1Count;
    }

    public int getScore2Count()
    {
        return score2Count;
    }

    public void setScore2Count(int score2Count)
    {
        this.score2Count = score2Count;
    }

    public int getScore3Count()
    {
        return score3Count;
    }

    public void setScore3Count(int score3Count)
    {
        this.score3Count = score3Count;
    }

    public int getScore4Count()
    {
        return score4Count;
    }

    public void setScore4Count(int score4Count)
    {
        this.score4Count = score4Count;
    }

    public int getScore5Count()
    {
        return score5Count;
    }

    public void setScore5Count(int score5Count)
    {
        this.score5Count = score5Count;
    }

    public int getGoodCount()
    {
        return goodCount;
    }

    public void setGoodCount(int goodCount)
    {
        this.goodCount = goodCount;
    }

    public String getGoodRate()
    {
        return goodRate;
    }

    public void setGoodRate(String goodRate)
    {
        this.goodRate = goodRate;
    }

    public int getNormalCount()
    {
        return normalCount;
    }

    public void setNormalCount(int normalCount)
    {
        this.normalCount = normalCount;
    }

    public String getNormalRate()
    {
        return normalRate;
    }

    public void setNormalRate(String normalRate)
    {
        this.normalRate = normalRate;
    }

    public int getBadCount()
    {
        return badCount;
    }

    public void setBadCount(int badCount)
    {
        this.badCount = badCount;
    }

    public String getBadRate()
    {
        return badRate;
    }

    public void setBadRate(String badRate)
    {
        this.badRate = badRate;
    }

    public List<HotTags> getHotTags()
    {
        return hotTags;
    }

    public void setHotTags(List<HotTags> hotTags)
    {
        this.hotTags = hotTags;
    }

    public int getTopCount()
    {
        return topCount;
    }

    public void setTopCount(int topCount)
    {
        this.topCount = topCount;
    }

    public int getHasImageCount()
    {
        return hasImageCount;
    }

    public void setHasImageCount(int hasImageCount)
    {
        this.hasImageCount = hasImageCount;
    }

    public List<CommentsEntity> getComments()
    {
        return comments;
    }

    public void setComments(List<CommentsEntity> comments)
    {
        this.comments = comments;
    }

    public Page getPage()
    {
        return page;
    }

    public void setPage(Page page)
    {
        this.page = page;
    }

    /**
     * Leaves every count at 0, averageScore at 0.0 and every reference null. readJson relies on
     * these defaults for keys that are absent, or JSON null on a primitive field.
     */
    public CommentData()
    {
    }

    /**
     * Returns 0 because none of the parcelled fields carries a file descriptor.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * This order is the parcel format. The Parcel constructor reads the same 19 values in exactly
     * this sequence, so adding, removing or reordering a write without the matching read shifts
     * every later value. For example, a missing writeInt(count) would make score1Count receive the
     * first score's value.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeLong(this.pid);
        parcel.writeFloat(this.averageScore);
        parcel.writeInt(this.count);
        parcel.writeInt(this.score1Count);
        parcel.writeInt(this.score2Count);
        parcel.writeInt(this.score3Count);
        parcel.writeInt(this.score4Count);
        parcel.writeInt(this.score5Count);
        parcel.writeInt(this.goodCount);
        parcel.writeString(this.goodRate);
        parcel.writeInt(this.normalCount);
        parcel.writeString(this.normalRate);
        parcel.writeInt(this.badCount);
        parcel.writeString(this.badRate);
        // writeTypedList accepts null and records it, so createTypedArrayList later returns null.
        // Each HotTags element is written through its own writeToParcel.
        parcel.writeTypedList(this.hotTags);
        parcel.writeInt(this.topCount);
        parcel.writeInt(this.hasImageCount);
        parcel.writeTypedList(this.comments);
        // The flags are passed on so the nested Page is written in the same context as this
        // object.
        parcel.writeParcelable(this.page, i);
    }

    /**
     * The mirror of writeToParcel. It must read the same types in the same order, or values land
     * in the wrong fields or the parcel is over- or under-read.
     */
    protected CommentData(Parcel in)
    {
        this.pid = in.readLong();
        this.averageScore = in.readFloat();
        this.count = in.readInt();
        this.score1Count = in.readInt();
        this.score2Count = in.readInt();
        this.score3Count = in.readInt();
        this.score4Count = in.readInt();
        this.score5Count = in.readInt();
        this.goodCount = in.readInt();
        this.goodRate = in.readString();
        this.normalCount = in.readInt();
        this.normalRate = in.readString();
        this.badCount = in.readInt();
        this.badRate = in.readString();
        // Rebuilds the list element by element with HotTags.CREATOR, yielding a new ArrayList, or
        // null if null was written.
        this.hotTags = in.createTypedArrayList(HotTags.CREATOR);
        this.topCount = in.readInt();
        this.hasImageCount = in.readInt();
        this.comments = in.createTypedArrayList(CommentsEntity.CREATOR);
        // Page's class loader is supplied so the nested parcelable's class can be resolved while
        // unmarshalling.
        this.page = in.readParcelable(Page.class.getClassLoader());
    }

    /**
     * The framework's entry point for unparcelling. createFromParcel delegates to the protected
     * constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<CommentData> CREATOR = new Creator<CommentData>()
    {
        @Override
        public CommentData createFromParcel(Parcel source)
        {
            return new CommentData(source);
        }

        @Override
        public CommentData[] newArray(int size)
        {
            return new CommentData[size];
        }
    };

    /**
     * Writes one JSON object, in field declaration order, calling jsonWriteable.writeHeader with a
     * fixed index before each value. Those indices are the only link to the emitted keys, so
     * changing one changes what a reader receives. Primitive counts are written unconditionally;
     * the string, list and Page fields sit inside if blocks.
     */
    public final void writeJson(Gson gson, JsonWriter jsonWriter,
        JsonWriteable jsonWriteable) throws IOException
    {
        jsonWriter.beginObject();
        jsonWriteable.writeHeader(jsonWriter, 1233);
        // pid and averageScore go through an adapter that GsonAdapterHelper picks from the
        // declared primitive class and the current value. The int fields below are instead boxed
        // with Integer.valueOf and written directly through the JsonWriter.value(Number) overload.
        GsonAdapterHelper.adapterFor(gson, long.class, this.pid).write(jsonWriter, this.pid);
        jsonWriteable.writeHeader(jsonWriter, 783);
        GsonAdapterHelper.adapterFor(gson, float.class, this.averageScore).write(jsonWriter, this.averageScore);
        jsonWriteable.writeHeader(jsonWriter, 1027);
        jsonWriter.value(Integer.valueOf(this.count));
        jsonWriteable.writeHeader(jsonWriter, 1032);
        jsonWriter.value(Integer.valueOf(this.score1Count));
        jsonWriteable.writeHeader(jsonWriter, 1075);
        jsonWriter.value(Integer.valueOf(this.score2Count));
        jsonWriteable.writeHeader(jsonWriter, 184);
        jsonWriter.value(Integer.valueOf(this.score3Count));
        jsonWriteable.writeHeader(jsonWriter, 1228);
        jsonWriter.value(Integer.valueOf(this.score4Count));
        jsonWriteable.writeHeader(jsonWriter, 643);
        jsonWriter.value(Integer.valueOf(this.score5Count));
        jsonWriteable.writeHeader(jsonWriter, 312);
        jsonWriter.value(Integer.valueOf(this.goodCount));
        // always true: this object is never one of its own fields
        if((Object) this != this.goodRate)
        {
            jsonWriteable.writeHeader(jsonWriter, 97);
            jsonWriter.value(this.goodRate);
        }
        jsonWriteable.writeHeader(jsonWriter, 467);
        jsonWriter.value(Integer.valueOf(this.normalCount));
        if((Object) this != this.normalRate)
        {
            jsonWriteable.writeHeader(jsonWriter, 164);
            jsonWriter.value(this.normalRate);
        }
        jsonWriteable.writeHeader(jsonWriter, 686);
        jsonWriter.value(Integer.valueOf(this.badCount));
        if((Object) this != this.badRate)
        {
            jsonWriteable.writeHeader(jsonWriter, 161);
            jsonWriter.value(this.badRate);
        }
        if(this != this.hotTags)
        {
            jsonWriteable.writeHeader(jsonWriter, 899);
            // A new HotTagsListToken is created on each call to carry the List<HotTags> element
            // type to the adapter lookup; the list itself may be null.
            GsonAdapterHelper.adapterForType(gson, new HotTagsListToken(), this.hotTags).write(jsonWriter,
                this.hotTags);
        }
        jsonWriteable.writeHeader(jsonWriter, 88);
        jsonWriter.value(Integer.valueOf(this.topCount));
        jsonWriteable.writeHeader(jsonWriter, 419);
        jsonWriter.value(Integer.valueOf(this.hasImageCount));
        if(this != this.comments)
        {
            jsonWriteable.writeHeader(jsonWriter, 141);
            // Same pattern as hotTags, using the List<CommentsEntity> type token.
            GsonAdapterHelper.adapterForType(gson, new CommentsListTypeToken(), this.comments).write(jsonWriter,
                this.comments);
        }
        if((Object) this != this.page)
        {
            jsonWriteable.writeHeader(jsonWriter, 1146);
            // Page is serialized by whichever adapter the helper resolves for Page.class and the
            // current value.
            GsonAdapterHelper.adapterFor(gson, Page.class, this.page).write(jsonWriter, this.page);
        }
        jsonWriter.endObject();
    }

    /**
     * Reads one JSON object whose keys may arrive in any order. Each key becomes an int through
     * fieldIndexReader, and the switch assigns the matching field. Indices with no case are
     * skipped, so unknown keys do not fail the parse. A key seen twice overwrites the earlier
     * value. Fields whose key is missing keep whatever the object already held, which for a new
     * instance means 0 or null.
     */
    public final void readJson(Gson gson, JsonReader jsonReader,
        FieldIndexReader fieldIndexReader) throws IOException
    {
        jsonReader.beginObject();
        while(jsonReader.hasNext())
        {
            // Each case reads the value straight after this call, so nextIndex must leave the
            // reader positioned on the value that belongs to the returned index.
            int i = fieldIndexReader.nextIndex(jsonReader);
            boolean matched = true;
            switch(i)
            {
                case 86:
                    // For JSON null on a primitive field the null token is consumed and pid keeps
                    // its previous value. The boxed result of the adapter is unboxed only on the
                    // non-null path, so no NullPointerException arises.
                    if(jsonReader.peek() != JsonToken.NULL)
                    {
                        pid = gson.getAdapter(Long.class).read(jsonReader).longValue();
                    }
                    else
                    {
                        jsonReader.nextNull();
                    }
                    break;

                case 778:
                    if(jsonReader.peek() != JsonToken.NULL)
                    {
                        // The Float adapter accepts any JSON number and narrows it to float;
                        // averageScore keeps its old value on JSON null.
                        averageScore = gson.getAdapter(Float.class).read(jsonReader).floatValue();
                    }
                    else
                    {
                        jsonReader.nextNull();
                    }
                    break;

                case 1158:
                    if(jsonReader.peek() != JsonToken.NULL)
                    {
                        try
                        {
                            // nextInt accepts a numeric string such as "12" and a whole double
                            // such as 12.0. It throws NumberFormatException for 12.5, "abc" or
                            // 3000000000, which does not fit an int; that exception is rethrown as
                            // JsonSyntaxException so callers see a single Gson parse error type.
                            count = jsonReader.nextInt();
                            // This break leaves the whole switch, not just the try, so matched
                            // stays true and the loop moves to the next key.
                            break;
                        }
                        catch(NumberFormatException e)
                        {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    else
                    {
                        // The null token must still be consumed; otherwise the next nextIndex call
                        // would find a value where it expects a key. count keeps its previous
                        // value.
                        jsonReader.nextNull();
                    }
                    break;

                // Same int rules as count: a non-integral value throws JsonSyntaxException, and
                // JSON null leaves score1Count unchanged rather than zeroing it. Each of the other
                // int cases below behaves the same way.
                case 899:
                    if(jsonReader.peek() != JsonToken.NULL)
                    {
                        try
                        {
                            score1Count = jsonReader.nextInt();
                            break;
                        }
                        catch(NumberFormatException e)
                        {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    else
                    {
                        jsonReader.nextNull();
                    }
                    break;

                case 440:
                    if(jsonReader.peek() != JsonToken.NULL)
                    {
                        try
                        {
                            score2Count = jsonReader.nextInt();
                            break;
                        }
                        catch(NumberFormatException e)
                        {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    else
                    {
                        jsonReader.nextNull();
                    }
                    break;

                case 508:
                    if(jsonReader.peek() != JsonToken.NULL)
                    {
                        try
                        {
                            score3Count = jsonReader.nextInt();
                            break;
                        }
                        catch(NumberFormatException e)
                        {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    else
                    {
                        jsonReader.nextNull();
                    }
                    break;

                case 880:
                    if(jsonReader.peek() != JsonToken.NULL)
                    {
                        try
                        {
                            score4Count = jsonReader.nextInt();
                            break;
                        }
                        catch(NumberFormatException e)
                        {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    else
                    {
                        jsonReader.nextNull();
                    }
                    break;

                case 567:
                    if(jsonReader.peek() != JsonToken.NULL)
                    {
                        try
                        {
                            score5Count = jsonReader.nextInt();
                            break;
                        }
                        catch(NumberFormatException e)
                        {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    else
                    {
                        jsonReader.nextNull();
                    }
                    break;

                case 681:
                    if(jsonReader.peek() != JsonToken.NULL)
                    {
                        try
                        {
                            goodCount = jsonReader.nextInt();
                            break;
                        }
                        catch(NumberFormatException e)
                        {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    else
                    {
                        jsonReader.nextNull();
                    }
                    break;

                case 731:
                    if(jsonReader.peek() != JsonToken.NULL)
                    {
                        // String fields also accept JSON booleans: true becomes "true". A number
                        // token is returned by nextString as its literal text, so 98.5 gives
                        // "98.5". An object or array here makes nextString throw.
                        if(jsonReader.peek() != JsonToken.BOOLEAN)
                        {
                            goodRate = jsonReader.nextString();
                        }
                        else
                        {
                            goodRate = Boolean.toString(jsonReader.nextBoolean());
                        }
                    }
                    else
                    {
                        jsonReader.nextNull();
                        // Unlike the int fields, JSON null on a reference field overwrites it with
                        // null instead of keeping the old value.
                        goodRate = null;
                    }
                    break;

                case 1084:
                    if(jsonReader.peek() != JsonToken.NULL)
                    {
                        try
                        {
                            normalCount = jsonReader.nextInt();
                            break;
                        }
                        catch(NumberFormatException e)
                        {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    else
                    {
                        jsonReader.nextNull();
                    }
                    break;

                case 511:
                    if(jsonReader.peek() != JsonToken.NULL)
                    {
                        if(jsonReader.peek() != JsonToken.BOOLEAN)
                        {
                            normalRate = jsonReader.nextString();
                        }
                        else
                        {
                            normalRate = Boolean.toString(jsonReader.nextBoolean());
                        }
                    }
                    else
                    {
                        jsonReader.nextNull();
                        normalRate = null;
                    }
                    break;

                case 1096:
                    if(jsonReader.peek() != JsonToken.NULL)
                    {
                        try
                        {
                            badCount = jsonReader.nextInt();
                            break;
                        }
                        catch(NumberFormatException e)
                        {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    else
                    {
                        jsonReader.nextNull();
                    }
                    break;

                case 558:
                    if(jsonReader.peek() != JsonToken.NULL)
                    {
                        if(jsonReader.peek() != JsonToken.BOOLEAN)
                        {
                            badRate = jsonReader.nextString();
                        }
                        else
                        {
                            badRate = Boolean.toString(jsonReader.nextBoolean());
                        }
                    }
                    else
                    {
                        jsonReader.nextNull();
                        badRate = null;
                    }
                    break;

                case 912:
                    if(jsonReader.peek() != JsonToken.NULL)
                    {
                        // Parsed with Gson's adapter for the List<HotTags> type token; an empty
                        // JSON array gives an empty list.
                        hotTags = gson.getAdapter(new HotTagsListToken()).read(jsonReader);
                    }
                    else
                    {
                        jsonReader.nextNull();
                        hotTags = null;
                    }
                    break;

                case 423:
                    if(jsonReader.peek() != JsonToken.NULL)
                    {
                        try
                        {
                            topCount = jsonReader.nextInt();
                            break;
                        }
                        catch(NumberFormatException e)
                        {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    else
                    {
                        jsonReader.nextNull();
                    }
                    break;

                case 66:
                    if(jsonReader.peek() != JsonToken.NULL)
                    {
                        try
                        {
                            hasImageCount = jsonReader.nextInt();
                            break;
                        }
                        catch(NumberFormatException e)
                        {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    else
                    {
                        jsonReader.nextNull();
                    }
                    break;

                case 318:
                    if(jsonReader.peek() != JsonToken.NULL)
                    {
                        // Same approach as hotTags, using the type token for List<CommentsEntity>.
                        comments = gson.getAdapter(new CommentsListTypeToken()).read(jsonReader);
                    }
                    else
                    {
                        jsonReader.nextNull();
                        comments = null;
                    }
                    break;

                case 954:
                    if(jsonReader.peek() != JsonToken.NULL)
                    {
                        // Page is read by the adapter Gson has registered or derived for
                        // Page.class.
                        page = gson.getAdapter(Page.class).read(jsonReader);
                    }
                    else
                    {
                        jsonReader.nextNull();
                        page = null;
                    }
                    break;

                // An index with no case here leaves matched false, so the value is skipped below.
                default:
                    matched = false;
                    break;
            }

            if(matched)
            {
                continue;
            }
            // skipValue consumes the entire value, including any nested objects or arrays, which
            // keeps the loop aligned on the next key.
            jsonReader.skipValue();
        }
        // endObject requires every key in the object to have been consumed; a value left unread
        // would make it throw.
        jsonReader.endObject();
    }
}
