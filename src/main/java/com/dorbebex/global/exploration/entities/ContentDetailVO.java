/*
 * Holds one content item's detail record as mutable fields and converts it to and from two forms:
 * an Android Parcel, and a JSON object handled through Gson's streaming JsonWriter and JsonReader.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, and
 * CREATOR calls that constructor when the platform rebuilds an instance. writeFields writes each
 * non-null field under an integer key passed to JsonWriteable.writeHeader. readFields turns each
 * JSON name into an integer through FieldIndexReader and assigns the matching field. Fields absent
 * from the JSON keep whatever value they already held.
 */
package com.dorbebex.global.exploration.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

/**
 * Every field is boxed except isLoadImg and forwardType, so only those two can never be null. That
 * difference changes how each field is written to JSON and what a JSON null does to it when read.
 */
public class ContentDetailVO implements Parcelable {

  /**
   * 文章id
   */
  private Long id;

  /**
   * 标题
   */
  private String title;

  private Integer contentType;

  /**
   * 文章摘要
   */
  private String summary;

  /**
   * 分类id
   */
  private Long newstypeid;

  private String source;

  private String skucode;

  /**
   * 列表推荐配图
   */
  private String thumbnail;

  /**
   * 浏览数初始量
   */
  private Integer baseViewAmount = null;

  /**
   * 浏览数
   */
  private Integer viewAmount = null;

  /**
   * 基础点赞数
   */
  private Integer baseVoteup;

  /**
   * 点赞数
   */
  private Integer voteup = 0;

  /**
   * Like every String field, readFields also accepts a JSON boolean or number here and stores its
   * text.
   */
  private String read;

  /**
   * 置顶状态
   */
  private Integer beTop;

  /**
   * 发布状态
   */
  private Integer status;

  private Integer saleChannel;

  /**
   * 推荐人
   */
  private String recommenderName;

  /**
   * 作者ID
   */
  private Long creatorByid;

  /**
   * 作者名
   */
  private String creatorName;

  /**
   * 创建时间
   */
  private Long createTime;

  /**
   * 修改人
   */
  private String updateUsername;

  /**
   * 修改人ID
   */
  private Long updateUserid;

  /**
   * 修改时间
   */
  private Long updateTime;

  /**
   * 修改备注
   */
  private String updateDesc;

  /**
   * 内容
   */
  private String content;
  /**
   * 当前用户是否已点赞
   */
  private String userIsVoteup = "false";

  /**
   * Kept as text rather than a boolean and starts as "false", so writeFields emits it unless a
   * setter or a JSON null clears it; userIsVoteup above follows the same pattern.
   */
  private String isTimeOut = "false";

  /**
   * spu
   */
  private String prdId;
  /**
   * sku
   */
  private String skuId;

  private String share_thumbnail;

  /**
   * Primitive, so it starts false, writeFields always writes it, and a JSON null in readFields
   * leaves its current value in place.
   */
  private boolean isLoadImg;

  /**
   * Primitive int starting at 0. Like isLoadImg, writeFields always writes it, and a JSON null
   * leaves it unchanged rather than resetting it.
   */
  private int forwardType;

  /**
   * 转发文章链接
   */
  private String outerLinks;

  public boolean isLoadImg() {
    return isLoadImg;
  }

  public void setLoadImg(boolean loadImg) {
    isLoadImg = loadImg;
  }

  /**
   * 文章id
   */
  public Long getId() {
    return id;
  }

  /**
   * 文章id
   */
  public void setId(Long id) {
    this.id = id;
  }

  /**
   * 标题
   */
  public String getTitle() {
    return title;
  }

  /**
   * 标题
   */
  public void setTitle(String title) {
    this.title = title;
  }

  public Integer getContentType() {
    return contentType;
  }

  public void setContentType(Integer contentType) {
    this.contentType = contentType;
  }
  
  /**
   * 文章摘要
   */
  public String getSummary() {
    return summary;
  }

  /**
   * 文章摘要
   */
  public void setSummary(String summary) {
    this.summary = summary;
  }
  
  /**
   * 分类id
   */
  public Long getNewstypeid() {
    return newstypeid;
  }

  /**
   * 分类id
   */
  public void setNewstypeid(Long newstypeid) {
    this.newstypeid = newstypeid;
  }

  public String getSource() {
    return source;
  }

  public void setSource(String source) {
    this.source = source;
  }

  public String getSkucode() {
    return skucode;
  }

  public void setSkucode(String skucode) {
    this.skucode = skucode;
  }

  /**
   * 列表推荐配图
   */
  public String getThumbnail() {
    return thumbnail;
  }

  /**
   * 列表推荐配图
   */
  public void setThumbnail(String thumbnail) {
    this.thumbnail = thumbnail;
  }
  
  /**
   * 浏览数初始量
   */
  public Integer getBaseViewAmount() {
    return baseViewAmount;
  }

  /**
   * 浏览数初始量
   */
  public void setBaseViewAmount(Integer baseViewAmount) {
    this.baseViewAmount = baseViewAmount;
  }
  
  /**
   * 浏览数
   */
  public Integer getViewAmount() {
    return viewAmount;
  }

  /**
   * 浏览数
   */
  public void setViewAmount(Integer viewAmount) {
    this.viewAmount = viewAmount;
  }
  
  /**
   * 基础点赞数
   */
  public Integer getBaseVoteup() {
    return baseVoteup;
  }

  /**
   * 基础点赞数
   */
  public void setBaseVoteup(Integer baseVoteup) {
    this.baseVoteup = baseVoteup;
  }
  
  /**
   * 点赞数
   */
  public Integer getVoteup() {
    // Returns 0 on a fresh instance rather than null, because of the field initializer.
    return voteup;
  }

  /**
   * 点赞数
   */
  public void setVoteup(Integer voteup) {
    // Accepts null, which replaces the 0 default and makes writeFields omit the field entirely.
    this.voteup = voteup;
  }
  
  /**
   * 置顶状态
   */
  public Integer getBeTop() {
    return beTop;
  }

  /**
   * 置顶状态
   */
  public void setBeTop(Integer beTop) {
    this.beTop = beTop;
  }
  
  /**
   * 发布状态
   */
  public Integer getStatus() {
    return status;
  }

  /**
   * 发布状态
   */
  public void setStatus(Integer status) {
    this.status = status;
  }

  public Integer getSaleChannel() {
    return saleChannel;
  }

  public void setSaleChannel(Integer saleChannel) {
    this.saleChannel = saleChannel;
  }
  
  /**
   * 推荐人
   */
  public String getRecommenderName() {
    return recommenderName;
  }

  /**
   * 推荐人
   */
  public void setRecommenderName(String recommenderName) {
    this.recommenderName = recommenderName;
  }
  
  /**
   * 作者ID
   */
  public Long getCreatorByid() {
    return creatorByid;
  }

  /**
   * 作者ID
   */
  public void setCreatorByid(Long creatorByid) {
    this.creatorByid = creatorByid;
  }
  
  /**
   * 作者名
   */
  public String getCreatorName() {
    return creatorName;
  }

  /**
   * 作者名
   */
  public void setCreatorName(String creatorName) {
    this.creatorName = creatorName;
  }
  
  /**
   * 创建时间
   */
  public Long getCreateTime() {
    return createTime;
  }

  /**
   * 创建时间
   */
  public void setCreateTime(Long createTime) {
    this.createTime = createTime;
  }

  /**
   * 修改时间
   */
  public Long getUpdateTime() {
    return updateTime;
  }

  /**
   * 修改时间
   */
  public void setUpdateTime(Long updateTime) {
    this.updateTime = updateTime;
  }
  
  /**
   * 修改人
   */
  public String getUpdateUsername() {
    return updateUsername;
  }

  /**
   * 修改人
   */
  public void setUpdateUsername(String updateUsername) {
    this.updateUsername = updateUsername;
  }
  
  /**
   * 修改人ID
   */
  public Long getUpdateUserid() {
    return updateUserid;
  }

  /**
   * 修改人ID
   */
  public void setUpdateUserid(Long updateUserid) {
    this.updateUserid = updateUserid;
  }
  
  /**
   * 修改备注
   */
  public String getUpdateDesc() {
    return updateDesc;
  }

  /**
   * 修改备注
   */
  public void setUpdateDesc(String updateDesc) {
    this.updateDesc = updateDesc;
  }

  /**
   * 内容
   */
  public String getContent() {
    return content;
  }

  /**
   * 内容
   */
  public void setContent(String content) {
    this.content = content;
  }

  public String getUserIsVoteup() {
    return userIsVoteup;
  }

  public void setUserIsVoteup(String userIsVoteup) {
    // Stored as given; nothing here checks that the text is "true" or "false".
    this.userIsVoteup = userIsVoteup;
  }

  public String getIsTimeOut() {
    return isTimeOut;
  }

  public void setIsTimeOut(String isTimeOut) {
    this.isTimeOut = isTimeOut;
  }

  /**
   * Leaves every field at its initializer: voteup 0, userIsVoteup and isTimeOut "false", isLoadImg
   * false, forwardType 0, the rest null. readFields overwrites only the keys it finds, so these
   * defaults remain for everything else.
   */
  public ContentDetailVO() {
  }

  public String getPrdId() {
    return prdId;
  }

  public void setPrdId(String prdId) {
    this.prdId = prdId;
  }

  public String getSkuId() {
    return skuId;
  }

  public void setSkuId(String skuId) {
    this.skuId = skuId;
  }

  public String getShare_thumbnail() {
    return share_thumbnail;
  }

  public void setShare_thumbnail(String share_thumbnail) {
    this.share_thumbnail = share_thumbnail;
  }

  public String getRead() {
    return read;
  }

  public void setRead(String read) {
    this.read = read;
  }

  public int getForwardType() {
    return forwardType;
  }

  public void setForwardType(int forwardType) {
    this.forwardType = forwardType;
  }

  public String getOuterLinks() {
    return outerLinks;
  }

  public void setOuterLinks(String outerLinks) {
    this.outerLinks = outerLinks;
  }

  /**
   * Reads fields back in exactly the order writeToParcel wrote them. A Parcel carries no field
   * names, so inserting, removing or reordering a line on only one side shifts every later value
   * and can make the casts fail.
   */
  protected ContentDetailVO(Parcel in) {
    // readValue restores the boxed object or null written by writeValue; a primitive readLong
    // could not carry a null id.
    id = (Long) in.readValue(Long.class.getClassLoader());
    // readString returns null when writeString was given null, so String fields round-trip their
    // null state too.
    title = in.readString();
    contentType = (Integer) in.readValue(Integer.class.getClassLoader());
    summary = in.readString();
    newstypeid = (Long) in.readValue(Long.class.getClassLoader());
    source = in.readString();
    skucode = in.readString();
    thumbnail = in.readString();
    baseViewAmount = (Integer) in.readValue(Integer.class.getClassLoader());
    viewAmount = (Integer) in.readValue(Integer.class.getClassLoader());
    baseVoteup = (Integer) in.readValue(Integer.class.getClassLoader());
    voteup = (Integer) in.readValue(Integer.class.getClassLoader());
    read = in.readString();
    beTop = (Integer) in.readValue(Integer.class.getClassLoader());
    status = (Integer) in.readValue(Integer.class.getClassLoader());
    saleChannel = (Integer) in.readValue(Integer.class.getClassLoader());
    recommenderName = in.readString();
    creatorByid = (Long) in.readValue(Long.class.getClassLoader());
    creatorName = in.readString();
    createTime = (Long) in.readValue(Long.class.getClassLoader());
    updateUsername = in.readString();
    updateUserid = (Long) in.readValue(Long.class.getClassLoader());
    updateTime = (Long) in.readValue(Long.class.getClassLoader());
    updateDesc = in.readString();
    content = in.readString();
    userIsVoteup = in.readString();
    isTimeOut = in.readString();
    prdId = in.readString();
    skuId = in.readString();
    share_thumbnail = in.readString();
    // forwardType is a primitive, so it uses the plain writeInt/readInt pair instead of
    // writeValue/readValue.
    forwardType = in.readInt();
    outerLinks = in.readString();
    // The boolean travels as a single byte. Any nonzero byte reads back as true, and writeToParcel
    // writes 1 or 0.
    isLoadImg = in.readByte() != 0;
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so no special content flags are reported.
    return 0;
  }

  /**
   * Writes this object as one JSON object. Each boxed field is written only when non-null: String
   * fields go straight to jsonWriter.value, Long and Integer fields through the TypeAdapter from
   * GsonAdapterHelper.adapterFor. On a fresh instance only voteup (0), userIsVoteup and isTimeOut
   * ("false"), forwardType (0) and isLoadImg (false) appear. The raw TypeAdapter calls are why
   * unchecked warnings are suppressed.
   */
  @SuppressWarnings({ "unchecked" })
  public final void writeFields(Gson gson, JsonWriter jsonWriter, JsonWriteable jsonWriteable)
    throws java.io.IOException {
    // Everything below sits between this beginObject and the endObject at the bottom; an
    // IOException thrown in between leaves the writer inside an unfinished object.
    jsonWriter.beginObject();
    // The header and the value are written together inside the null check, so a null field
    // contributes neither to the output.
    if (null != id) {
      jsonWriteable.writeHeader(jsonWriter, 857);
      // The key numbers here are not the case labels readFields matches for the same field (id is
      // 857 here, 881 there). A new field therefore needs its own entry in both methods, not a
      // copied number.
      com.google.gson.TypeAdapter adapter0 = GsonAdapterHelper.adapterFor(gson, Long.class, id);
      adapter0.write(jsonWriter, id);
    }
    if (null != title) {
      jsonWriteable.writeHeader(jsonWriter, 1023);
      // Strings need no adapter; jsonWriter.value writes them as JSON string literals.
      jsonWriter.value(title);
    }
    if (null != contentType) {
      jsonWriteable.writeHeader(jsonWriter, 1);
      com.google.gson.TypeAdapter adapter1 = GsonAdapterHelper.adapterFor(gson, Integer.class, contentType);
      adapter1.write(jsonWriter, contentType);
    }
    if (null != summary) {
      jsonWriteable.writeHeader(jsonWriter, 983);
      jsonWriter.value(summary);
    }
    if (null != newstypeid) {
      jsonWriteable.writeHeader(jsonWriter, 923);
      com.google.gson.TypeAdapter adapter2 = GsonAdapterHelper.adapterFor(gson, Long.class, newstypeid);
      adapter2.write(jsonWriter, newstypeid);
    }
    if (null != source) {
      jsonWriteable.writeHeader(jsonWriter, 476);
      jsonWriter.value(source);
    }
    if (null != skucode) {
      jsonWriteable.writeHeader(jsonWriter, 919);
      jsonWriter.value(skucode);
    }
    if (null != thumbnail) {
      jsonWriteable.writeHeader(jsonWriter, 876);
      jsonWriter.value(thumbnail);
    }
    if (null != baseViewAmount) {
      jsonWriteable.writeHeader(jsonWriter, 524);
      com.google.gson.TypeAdapter adapter3 = GsonAdapterHelper.adapterFor(gson, Integer.class, baseViewAmount);
      adapter3.write(jsonWriter, baseViewAmount);
    }
    if (null != viewAmount) {
      jsonWriteable.writeHeader(jsonWriter, 53);
      com.google.gson.TypeAdapter adapter4 = GsonAdapterHelper.adapterFor(gson, Integer.class, viewAmount);
      adapter4.write(jsonWriter, viewAmount);
    }
    if (null != baseVoteup) {
      jsonWriteable.writeHeader(jsonWriter, 139);
      com.google.gson.TypeAdapter adapter5 = GsonAdapterHelper.adapterFor(gson, Integer.class, baseVoteup);
      adapter5.write(jsonWriter, baseVoteup);
    }
    if (null != voteup) {
      jsonWriteable.writeHeader(jsonWriter, 759);
      com.google.gson.TypeAdapter adapter6 = GsonAdapterHelper.adapterFor(gson, Integer.class, voteup);
      adapter6.write(jsonWriter, voteup);
    }
    if (null != read) {
      jsonWriteable.writeHeader(jsonWriter, 310);
      jsonWriter.value(read);
    }
    if (null != beTop) {
      jsonWriteable.writeHeader(jsonWriter, 732);
      com.google.gson.TypeAdapter adapter7 = GsonAdapterHelper.adapterFor(gson, Integer.class, beTop);
      adapter7.write(jsonWriter, beTop);
    }
    if (null != status) {
      jsonWriteable.writeHeader(jsonWriter, 461);
      com.google.gson.TypeAdapter adapter8 = GsonAdapterHelper.adapterFor(gson, Integer.class, status);
      adapter8.write(jsonWriter, status);
    }
    if (null != saleChannel) {
      jsonWriteable.writeHeader(jsonWriter, 707);
      com.google.gson.TypeAdapter adapter9 = GsonAdapterHelper.adapterFor(gson, Integer.class, saleChannel);
      adapter9.write(jsonWriter, saleChannel);
    }
    if (null != recommenderName) {
      jsonWriteable.writeHeader(jsonWriter, 771);
      jsonWriter.value(recommenderName);
    }
    if (null != creatorByid) {
      jsonWriteable.writeHeader(jsonWriter, 3);
      com.google.gson.TypeAdapter adapter10 = GsonAdapterHelper.adapterFor(gson, Long.class, creatorByid);
      adapter10.write(jsonWriter, creatorByid);
    }
    if (null != creatorName) {
      jsonWriteable.writeHeader(jsonWriter, 343);
      jsonWriter.value(creatorName);
    }
    if (null != createTime) {
      jsonWriteable.writeHeader(jsonWriter, 66);
      com.google.gson.TypeAdapter adapter11 = GsonAdapterHelper.adapterFor(gson, Long.class, createTime);
      adapter11.write(jsonWriter, createTime);
    }
    if (null != updateUsername) {
      jsonWriteable.writeHeader(jsonWriter, 1008);
      jsonWriter.value(updateUsername);
    }
    if (null != updateUserid) {
      jsonWriteable.writeHeader(jsonWriter, 137);
      com.google.gson.TypeAdapter adapter12 = GsonAdapterHelper.adapterFor(gson, Long.class, updateUserid);
      adapter12.write(jsonWriter, updateUserid);
    }
    if (null != updateTime) {
      jsonWriteable.writeHeader(jsonWriter, 64);
      com.google.gson.TypeAdapter adapter13 = GsonAdapterHelper.adapterFor(gson, Long.class, updateTime);
      adapter13.write(jsonWriter, updateTime);
    }
    if (null != updateDesc) {
      jsonWriteable.writeHeader(jsonWriter, 535);
      jsonWriter.value(updateDesc);
    }
    if (null != content) {
      jsonWriteable.writeHeader(jsonWriter, 497);
      jsonWriter.value(content);
    }
    if (null != userIsVoteup) {
      jsonWriteable.writeHeader(jsonWriter, 1104);
      jsonWriter.value(userIsVoteup);
    }
    if (null != isTimeOut) {
      jsonWriteable.writeHeader(jsonWriter, 582);
      jsonWriter.value(isTimeOut);
    }
    if (null != prdId) {
      jsonWriteable.writeHeader(jsonWriter, 37);
      jsonWriter.value(prdId);
    }
    if (null != skuId) {
      jsonWriteable.writeHeader(jsonWriter, 182);
      jsonWriter.value(skuId);
    }
    if (null != share_thumbnail) {
      jsonWriteable.writeHeader(jsonWriter, 901);
      jsonWriter.value(share_thumbnail);
    }
    // No null check because forwardType is a primitive int; it is written on every call, as 0 if
    // never set.
    jsonWriteable.writeHeader(jsonWriter, 1096);
    jsonWriter.value(forwardType);
    if (null != outerLinks) {
      jsonWriteable.writeHeader(jsonWriter, 1031);
      jsonWriter.value(outerLinks);
    }
    // isLoadImg is likewise written on every call, as a JSON true or false.
    jsonWriteable.writeHeader(jsonWriter, 15);
    jsonWriter.value(isLoadImg);
    // Closes the object opened at the top; the caller's writer then sits after this value.
    jsonWriter.endObject();
  }

  /**
   * Reads one JSON object into this instance, overwriting only the fields whose keys appear, in
   * whatever order they come. For each entry, readIndex yields an integer that the switch matches
   * to one field. Any other integer falls to skipValue, so unknown keys, including nested objects
   * or arrays, are consumed without error. The loop stops when hasNext reports the end of the
   * object.
   */
  @SuppressWarnings({ "unchecked" })
  public final void readFields(Gson gson, JsonReader jsonReader,
    FieldIndexReader fieldIndexReader) throws java.io.IOException {
    jsonReader.beginObject();
    while (jsonReader.hasNext()) {
      // The peek on the next line inspects the value token, so readIndex has to leave the reader
      // positioned just after the name.
      int curIdx = fieldIndexReader.readIndex(jsonReader);
      // notNull is taken once per entry, before any branch consumes the value. Every branch tests
      // it first.
      boolean notNull = jsonReader.peek() != JsonToken.NULL;
      switch (curIdx) {
      case 79:
        if (notNull) {
          // A boolean token becomes "true" or "false", and nextString also returns a number token
          // as its text, so 12 is stored as "12"; an object or array here makes nextString throw.
          String tmpValue = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader
            .nextString() : Boolean.toString(jsonReader
            .nextBoolean());
          this.recommenderName = tmpValue;
        } else {
          // A JSON null must still be consumed with nextNull to advance the reader. It also clears
          // the field, which for userIsVoteup and isTimeOut replaces their "false" default.
          jsonReader.nextNull();
          this.recommenderName = null;
        }
        break;
      case 1206:
        if (notNull) {
          // Gson's Integer adapter reads the number; an out-of-range or non-numeric value raises
          // JsonSyntaxException, which propagates out of readFields.
          com.google.gson.TypeAdapter adapter14 = gson.getAdapter(Integer.class);
          Integer tmpValue = (Integer) adapter14.read(jsonReader);
          this.baseViewAmount = tmpValue;
        } else {
          jsonReader.nextNull();
          this.baseViewAmount = null;
        }
        break;
      case 1151:
        if (notNull) {
          String tmpValue = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader
            .nextString() : Boolean.toString(jsonReader
            .nextBoolean());
          this.outerLinks = tmpValue;
        } else {
          jsonReader.nextNull();
          this.outerLinks = null;
        }
        break;
      case 18:
        if (notNull) {
          String tmpValue = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader
            .nextString() : Boolean.toString(jsonReader
            .nextBoolean());
          this.updateDesc = tmpValue;
        } else {
          jsonReader.nextNull();
          this.updateDesc = null;
        }
        break;
      case 307:
        if (notNull) {
          com.google.gson.TypeAdapter adapter15 = gson.getAdapter(Integer.class);
          Integer tmpValue = (Integer) adapter15.read(jsonReader);
          this.beTop = tmpValue;
        } else {
          jsonReader.nextNull();
          this.beTop = null;
        }
        break;
      case 556:
        if (notNull) {
          com.google.gson.TypeAdapter adapter16 = gson.getAdapter(Integer.class);
          Integer tmpValue = (Integer) adapter16.read(jsonReader);
          this.viewAmount = tmpValue;
        } else {
          jsonReader.nextNull();
          this.viewAmount = null;
        }
        break;
      case 444:
        if (notNull) {
          String tmpValue = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader
            .nextString() : Boolean.toString(jsonReader
            .nextBoolean());
          this.read = tmpValue;
        } else {
          jsonReader.nextNull();
          this.read = null;
        }
        break;
      case 1053:
        if (notNull) {
          String tmpValue = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader
            .nextString() : Boolean.toString(jsonReader
            .nextBoolean());
          // Any string is accepted here, not only "true" or "false", and it is stored as received.
          this.isTimeOut = tmpValue;
        } else {
          jsonReader.nextNull();
          this.isTimeOut = null;
        }
        break;
      case 293:
        if (notNull) {
          String tmpValue = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader
            .nextString() : Boolean.toString(jsonReader
            .nextBoolean());
          this.thumbnail = tmpValue;
        } else {
          jsonReader.nextNull();
          this.thumbnail = null;
        }
        break;
      case 1122:
        if (notNull) {
          String tmpValue = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader
            .nextString() : Boolean.toString(jsonReader
            .nextBoolean());
          this.updateUsername = tmpValue;
        } else {
          jsonReader.nextNull();
          this.updateUsername = null;
        }
        break;
      case 580:
        if (notNull) {
          String tmpValue = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader
            .nextString() : Boolean.toString(jsonReader
            .nextBoolean());
          this.skucode = tmpValue;
        } else {
          jsonReader.nextNull();
          this.skucode = null;
        }
        break;
      case 881:
        if (notNull) {
          // Long fields use Gson's Long adapter the same way; a fractional value such as 1.5 is
          // rejected rather than truncated.
          com.google.gson.TypeAdapter adapter18 = gson.getAdapter(Long.class);
          Long tmpValue = (Long) adapter18.read(jsonReader);
          this.id = tmpValue;
        } else {
          jsonReader.nextNull();
          this.id = null;
        }
        break;
      case 471:
        if (notNull) {
          com.google.gson.TypeAdapter adapter19 = gson.getAdapter(Long.class);
          Long tmpValue = (Long) adapter19.read(jsonReader);
          this.createTime = tmpValue;
        } else {
          jsonReader.nextNull();
          this.createTime = null;
        }
        break;
      case 892:
        if (notNull) {
          com.google.gson.TypeAdapter adapter20 = gson.getAdapter(Long.class);
          Long tmpValue = (Long) adapter20.read(jsonReader);
          this.updateTime = tmpValue;
        } else {
          jsonReader.nextNull();
          this.updateTime = null;
        }
        break;
      case 1074:
        if (notNull) {
          com.google.gson.TypeAdapter adapter21 = gson.getAdapter(Integer.class);
          Integer tmpValue = (Integer) adapter21.read(jsonReader);
          this.contentType = tmpValue;
        } else {
          jsonReader.nextNull();
          this.contentType = null;
        }
        break;
      case 482:
        if (notNull) {
          com.google.gson.TypeAdapter adapter22 = gson.getAdapter(Integer.class);
          Integer tmpValue = (Integer) adapter22.read(jsonReader);
          this.status = tmpValue;
        } else {
          jsonReader.nextNull();
          this.status = null;
        }
        break;
      case 614:
        if (notNull) {
          // Gson's Boolean adapter reads a JSON boolean, and also parses a string token, so "true"
          // gives true and any other text gives false. The notNull check guarantees a non-null
          // result, so unboxing into the primitive cannot fail.
          Boolean bool = gson.getAdapter(Boolean.class).read(jsonReader);
          isLoadImg = bool;
        } else {
          // Only the null token is consumed; the primitive keeps its previous value because it
          // cannot hold null.
          jsonReader.nextNull();
        }
        break;
      case 1043:
        if (notNull) {
          String tmpValue = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader
            .nextString() : Boolean.toString(jsonReader
            .nextBoolean());
          this.share_thumbnail = tmpValue;
        } else {
          jsonReader.nextNull();
          this.share_thumbnail = null;
        }
        break;
      case 265:
        if (notNull) {
          String tmpValue = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader
            .nextString() : Boolean.toString(jsonReader
            .nextBoolean());
          this.prdId = tmpValue;
        } else {
          jsonReader.nextNull();
          this.prdId = null;
        }
        break;
      case 1103:
        if (notNull) {
          String tmpValue = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader
                  .nextString() : Boolean.toString(jsonReader
                  .nextBoolean());
          this.skuId = tmpValue;
        } else {
          jsonReader.nextNull();
          this.skuId = null;
        }
        break;
      case 975:
        if (notNull) {
          String tmpValue = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader
            .nextString() : Boolean.toString(jsonReader
            .nextBoolean());
          this.content = tmpValue;
        } else {
          jsonReader.nextNull();
          this.content = null;
        }
        break;
      case 693:
        if (notNull) {
          String tmpValue = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader
            .nextString() : Boolean.toString(jsonReader
            .nextBoolean());
          this.source = tmpValue;
        } else {
          jsonReader.nextNull();
          this.source = null;
        }
        break;
      case 777:
        if (notNull) {
          String tmpValue = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader
            .nextString() : Boolean.toString(jsonReader
            .nextBoolean());
          this.creatorName = tmpValue;
        } else {
          jsonReader.nextNull();
          this.creatorName = null;
        }
        break;
      case 1146:
        if (notNull) {
          String tmpValue = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader
            .nextString() : Boolean.toString(jsonReader
            .nextBoolean());
          this.userIsVoteup = tmpValue;
        } else {
          jsonReader.nextNull();
          this.userIsVoteup = null;
        }
        break;
      case 6:
        if (notNull) {
          com.google.gson.TypeAdapter adapter24 = gson.getAdapter(Long.class);
          Long tmpValue = (Long) adapter24.read(jsonReader);
          this.newstypeid = tmpValue;
        } else {
          jsonReader.nextNull();
          this.newstypeid = null;
        }
        break;
      case 152:
        if (notNull) {
          com.google.gson.TypeAdapter adapter26 = gson.getAdapter(Integer.class);
          Integer tmpValue = (Integer) adapter26.read(jsonReader);
          this.baseVoteup = tmpValue;
        } else {
          jsonReader.nextNull();
          this.baseVoteup = null;
        }
        break;
      case 143:
        if (notNull) {
          try {
            // nextInt also accepts a numeric string such as "3". It throws NumberFormatException
            // for text like "x" or a fraction like 2.5, which is rewrapped so callers see the same
            // JsonSyntaxException the Gson adapters raise elsewhere.
            forwardType =  jsonReader.nextInt();
          } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
          }
        } else {
          // As with isLoadImg, a null only advances the reader and forwardType keeps its value.
          jsonReader.nextNull();
        }
        break;
      case 95:
        if (notNull) {
          com.google.gson.TypeAdapter adapter27 = gson.getAdapter(Long.class);
          Long tmpValue = (Long) adapter27.read(jsonReader);
          this.creatorByid = tmpValue;
        } else {
          jsonReader.nextNull();
          this.creatorByid = null;
        }
        break;
      case 1247:
        if (notNull) {
          String tmpValue = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader
            .nextString() : Boolean.toString(jsonReader
            .nextBoolean());
          this.summary = tmpValue;
        } else {
          jsonReader.nextNull();
          this.summary = null;
        }
        break;
      case 157:
        if (notNull) {
          com.google.gson.TypeAdapter adapter28 = gson.getAdapter(Long.class);
          Long tmpValue = (Long) adapter28.read(jsonReader);
          this.updateUserid = tmpValue;
        } else {
          jsonReader.nextNull();
          this.updateUserid = null;
        }
        break;
      case 987:
        if (notNull) {
          String tmpValue = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader
            .nextString() : Boolean.toString(jsonReader
            .nextBoolean());
          this.title = tmpValue;
        } else {
          jsonReader.nextNull();
          this.title = null;
        }
        break;
      case 214:
        if (notNull) {
          com.google.gson.TypeAdapter adapter29 = gson.getAdapter(Integer.class);
          Integer tmpValue = (Integer) adapter29.read(jsonReader);
          this.voteup = tmpValue;
        } else {
          jsonReader.nextNull();
          this.voteup = null;
        }
        break;
      case 760:
        if (notNull) {
          com.google.gson.TypeAdapter adapter30 = gson.getAdapter(Integer.class);
          Integer tmpValue = (Integer) adapter30.read(jsonReader);
          this.saleChannel = tmpValue;
        } else {
          jsonReader.nextNull();
          this.saleChannel = null;
        }
        break;
      default:
        // Unrecognised indices discard the whole value, whatever its shape, so the loop stays
        // aligned on the next name.
        jsonReader.skipValue();
      }
    }
    // Consumes the closing brace so the caller's reader sits after this object.
    jsonReader.endObject();
  }

  /**
   * Writes fields in the same order the Parcel constructor reads them, and the flags argument is
   * not used. Boxed numbers go through writeValue so null survives, strings through writeString,
   * forwardType as an int and isLoadImg as a byte.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(id);
    dest.writeString(title);
    dest.writeValue(contentType);
    dest.writeString(summary);
    dest.writeValue(newstypeid);
    dest.writeString(source);
    dest.writeString(skucode);
    dest.writeString(thumbnail);
    dest.writeValue(baseViewAmount);
    dest.writeValue(viewAmount);
    dest.writeValue(baseVoteup);
    dest.writeValue(voteup);
    dest.writeString(read);
    dest.writeValue(beTop);
    dest.writeValue(status);
    dest.writeValue(saleChannel);
    dest.writeString(recommenderName);
    dest.writeValue(creatorByid);
    dest.writeString(creatorName);
    dest.writeValue(createTime);
    dest.writeString(updateUsername);
    dest.writeValue(updateUserid);
    dest.writeValue(updateTime);
    dest.writeString(updateDesc);
    dest.writeString(content);
    dest.writeString(userIsVoteup);
    dest.writeString(isTimeOut);
    dest.writeString(prdId);
    dest.writeString(skuId);
    dest.writeString(share_thumbnail);
    dest.writeInt(forwardType);
    dest.writeString(outerLinks);
    // true becomes 1 and false 0, matching the readByte() != 0 test in the constructor.
    dest.writeByte((byte) (isLoadImg ? 1 : 0));
  }

  /**
   * The platform finds this static field by the name CREATOR when rebuilding instances, so it must
   * stay public, static and named exactly this.
   */
  @SuppressWarnings("unused")
  public static final Parcelable.Creator<ContentDetailVO> CREATOR = new Parcelable.Creator<ContentDetailVO>() {
    @Override
    public ContentDetailVO createFromParcel(Parcel in) {
      // Delegates to the protected constructor, which consumes this object's fields from the
      // Parcel's current position.
      return new ContentDetailVO(in);
    }

    @Override
    public ContentDetailVO[] newArray(int size) {
      // Returns an array of the requested size with every slot null.
      return new ContentDetailVO[size];
    }
  };
}
