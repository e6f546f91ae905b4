/*
 * Holds one SKU record: text fields, Integer counts and flags, two BigDecimal prices, and nested
 * photo, attribute, bundle, gift, package, combination and extension collections, and moves that
 * record to and from JSON through Gson's streaming reader and writer. readObject walks one JSON
 * object, asks a FieldIndexReader to turn each property name into an int, and hands that int to
 * readFieldValue, which picks the field to fill and skips indexes it has no case for. writeObject
 * opens an object and writeFields emits the fields in a fixed order, each preceded by a header
 * number passed to a JsonWriteable. The header numbers differ from the read case labels for the
 * same field (sbomCode is written under 4 but read at 749), so the two numberings are kept in step
 * by those helper objects, not by matching values here. Getters and a few setters expose the
 * fields as stored; only getInventory substitutes a default.
 */
package com.dorbebex.global.product.entities;

import app.shop.BundleInfoListType;
import app.shop.CombInfoListType;
import app.shop.ExtendInfoListType;
import app.shop.FieldIndexReader;
import app.shop.GiftInfoListType;
import app.shop.GiftInfoMapType;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;
import app.shop.OrderPackageListType;
import app.shop.PhotoListType;
import app.shop.SbomPackageInfoMapType;
import app.shop.SkuAttrValueListType;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.ixlavik.framework.entities.GiftInfo;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Sku信息
 */
public class BaseSkuInfo {

    /**
     * sbom编码
     */
    String sbomCode;

    /**
     * 待选sbom名称
     */
    String name;

    /**
     * sbom促销标签
     * */
    String sbomPromWord;

    /**
     * sbom促销链接
     * */
    String sbomPromWordLink;

    /**
     * 微促销信息
     * */
    String microPromWord;

    /**
     * Read as text; a JSON boolean is stored as "true" or "false", and a JSON null clears it. No
     * getter or setter in this class exposes it, so it only passes through readFieldValue and
     * writeFields.
     */
    String saleType;

    /**
     * sbom价格展示方式
     */
    String priceMode;

    /**
     * sbom按钮模式（购买按钮）
     */
    String buttonMode;

    /**
     * Read through Gson's Integer adapter, so a value that is not an int throws instead of being
     * coerced. It is written under header 0 and has no accessor in this class.
     */
    Integer defaultSbom;

    /**
     * SEO标题
     */
    String seoTitle;

    /**
     * SEO关键词
     */
    String seoKeyword;

    /**
     * SEO描述
     */
    String seoDescription;

    /**
     * 限购数量
     * */
    Integer limitedQuantity;

    /**
     * sbom图片名称
     * */
    String photoName;

    /**
     * sbom标准图片
     * */
    String photoPath;

    /**
     * sbom的商品图组
     * */
    List<Photo> groupPhotoList;

    /**
     * GBOM下的属性值
     * */
    List<SkuAttrValue> gbomAttrList;

    /**
     * sbom状态
     * */
    Integer status;

    /**
     * 套装商品信息，成员为BundleInfo
     */
    List<BundleInfo> bundleList;

    /**
     * 商品的赠品管理,成员为GiftInfo
     */
    List<GiftInfo> giftList;

    /**
     * 关联SKU的Gift, 成员为GiftInfo
     */
    LinkedHashMap<String, GiftInfo> selectedGiftMap;

    /**
     * 关联SKU的包，成员为SbomPackageInfo
     */
    LinkedHashMap<String, SbomPackageInfo> selectedPackageMap;

    /**
     * 库存
     */
    Integer inventory;

    /**
     * 促销价格
     */
    BigDecimal promPrice;

    /**
     * 市场价
     */
    BigDecimal price;

    /**
     * Filled from a JSON array through the CombInfoListType token; getCombList and setCombList
     * hand out and store the list itself, not a copy.
     */
    List<CombInfo> combList;

    /**
     * 促销标签
     */
    String promoLabel;

    /**
     * 促销文字
     */
    String promotionWord;

    /**
     * 定时抢购价规则
     */
    TimingRushBuyRule timingRushBuyRule;

    /**
     * 开始时间
     */
    String startTime;

    /**
     * 结束时间
     */
    String endTime;

    /**
     * Integer read the same way as defaultSbom, with JSON null stored as null. No accessor exposes
     * it in this class.
     */
    Integer isShowReminder;

    /**
     * 是否支持cod付款
     */
    String isCod;


    /**
     * 限时抢购活动文字描述
     */
    String timerPromWord;

    /**
     * 活动开始时间
     */
    String timerPromStartTime;

    /**
     * 活动结束时间
     */
    String timerPromEndTime;

    /**
     * PC促销跳转链接
     */
    String timerPromLink4PC;

    /**
     * WAP促销跳转链接
     */
    String timerPromLink4WAP;

    /**
     * APP促销跳转链接
     */
    String timerPromLink4APP;

    /**
     * Text field read like the other strings; JsonReader.nextString also returns a JSON number as
     * its text, so a numeric value arrives here as a string.
     */
    String buttonText;

    /**
     * Only a getter is declared; within this class only readFieldValue, at index 770, assigns it,
     * though the package-private field is open to code in the same package.
     */
    String appUrl;

    /**
     * wap端URL
     */
    String wapUrl;

    /**
     * pc端URL
     */
    String pcUrl;

    /**
     * sbom包组信息
     */
    List<Package> sbomPackageList;

    /**
     * Filled through the ExtendInfoListType token and returned unchanged by getExtendList; on a
     * new instance it stays null unless the input has a non-null value for it.
     */
    List<ExtendInfo> extendList;


    public String getPromoLabel() {
        return promoLabel;
    }

    public void setPromoLabel(String promoLabel) {
        this.promoLabel = promoLabel;
    }

    public String getPromotionWord() {
        return promotionWord;
    }

    public void setPromotionWord(String promotionWord) {
        this.promotionWord = promotionWord;
    }

    public TimingRushBuyRule getTimingRushBuyRule() {
        return timingRushBuyRule;
    }

    public void setTimingRushBuyRule(TimingRushBuyRule timingRushBuyRule) {
        this.timingRushBuyRule = timingRushBuyRule;
    }

    /**
     * startTime and endTime have no setters; in this class only readFieldValue assigns them, from
     * JSON text, a number or a boolean.
     */
    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Returns the field itself, so any change a caller makes to the list is what the next
     * writeFields call writes out.
     */
    public List<Package> getSbomPackageList() {
        return sbomPackageList;
    }

    /**
     * The LinkedHashMap is returned itself, not copied, so callers can change what writeFields
     * later writes.
     */
    public LinkedHashMap<String, SbomPackageInfo> getSelectedPackageMap() {
        return selectedPackageMap;
    }

    public String getIsCod() {
        return isCod;
    }

    /**
     * Returns null when the value was absent or null in the JSON; unlike getInventory there is no
     * fallback to zero.
     */
    public Integer getLimitedQuantity() {
        return limitedQuantity;
    }

    /**
     * Stores the given reference without copying; null is accepted and is written out as the
     * field's value later.
     */
    public void setGroupPhotoList(List<Photo> groupPhotoList) {
        this.groupPhotoList = groupPhotoList;
    }

    public List<Photo> getGroupPhotoList() {
        return groupPhotoList;
    }

    public String getSbomCode() {
        return sbomCode;
    }

    public String getButtonMode() {
        return buttonMode;
    }

    public String getName() {
        return name;
    }

    public String getSbomPromWord() {
        return sbomPromWord;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public String getPhotoName() {
        return photoName;
    }

    public List<GiftInfo> getGiftList() {
        return giftList;
    }

    /**
     * Gson's BigDecimal adapter reads the value from its text, so both 19.90 and "19.90" give a
     * BigDecimal with scale 2.
     */
    public BigDecimal getPrice() {
        return price;
    }

    public String getTimerPromWord() {
        return timerPromWord;
    }

    public String getTimerPromStartTime() {
        return timerPromStartTime;
    }

    public String getTimerPromEndTime() {
        return timerPromEndTime;
    }

    public String getTimerPromLink4APP() {
        return timerPromLink4APP;
    }

    public String getPriceMode() {
        return priceMode;
    }

    public void setPriceMode(String priceMode) {
        this.priceMode = priceMode;
    }

    /**
     * Accepts null, which getInventory then reports as 0.
     */
    public void setInventory(Integer inventory) {
        this.inventory = inventory;
    }

    /**
     * Unboxes with a null guard: a stored 5 gives 5, while a null, from setInventory(null), a JSON
     * null or a field never read, gives 0, so a caller cannot tell a missing count from an empty
     * stock.
     */
    public int getInventory() {
        return inventory == null ? 0 : inventory;
    }

    public void setPromPrice(BigDecimal promPrice) {
        this.promPrice = promPrice;
    }

    /**
     * Returns null when no promotion price was read; there is no fallback to price.
     */
    public BigDecimal getPromPrice() {
        return promPrice;
    }

    public List<CombInfo> getCombList() {
        return combList;
    }

    public void setCombList(List<CombInfo> combList) {
        this.combList = combList;
    }

    public List<SkuAttrValue> getGbomAttrList() {
        return gbomAttrList;
    }

    public void setGbomAttrList(List<SkuAttrValue> gbomAttrList) {
        this.gbomAttrList = gbomAttrList;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public List<ExtendInfo> getExtendList() {
        return extendList;
    }

    /**
     * Reads exactly one JSON value for the field chosen by index and stores it. Each case must
     * consume the whole value, since the next pass of readObject expects the following property
     * name; a case that read too little or too much would make every later index wrong. Cases come
     * in ascending order of index, so adding a field means adding a case under the number
     * FieldIndexReader returns for its name.
     */
    protected final void readFieldValue(Gson gson, JsonReader reader, int index) throws IOException {
        // Peeked once before the switch; every case uses it to choose between reading a value and
        // consuming the null token, which still has to be read with nextNull to move past it.
        final boolean isNotNull = reader.peek() != JsonToken.NULL;
        switch (index) {
            case 75:
                if (isNotNull) {
                    // Strings are read leniently: nextString returns text or a number's text, and
                    // a boolean, which nextString would reject, is turned into "true" or "false"
                    // here. An object or array in this position still makes nextString throw.
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        seoKeyword = reader.nextString();
                    } else {
                        seoKeyword = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    // Set to null explicitly so a JSON null overwrites a value the instance
                    // already held instead of leaving it in place.
                    seoKeyword = null;
                    reader.nextNull();
                }
                return;

            case 82:
                if (isNotNull) {
                    // Gson's Integer adapter throws when the value has a fraction or is outside
                    // the int range; nothing here catches that, so one bad value aborts the whole
                    // readObject call.
                    defaultSbom = gson.getAdapter(Integer.class).read(reader);
                } else {
                    defaultSbom = null;
                    reader.nextNull();
                }
                return;

            case 87:
                if (isNotNull) {
                    // GiftInfoMapType is passed as a type token, which carries the generic key and
                    // value types a plain Class would lose, so the adapter's result has the
                    // field's exact map type.
                    selectedGiftMap = gson.getAdapter(new GiftInfoMapType()).read(reader);
                } else {
                    selectedGiftMap = null;
                    reader.nextNull();
                }
                return;

            case 166:
                if (isNotNull) {
                    // Same pattern as the gift map: the BundleInfoListType token gives an adapter
                    // for the element type, and the list it builds is stored as is.
                    bundleList = gson.getAdapter(new BundleInfoListType()).read(reader);
                } else {
                    bundleList = null;
                    reader.nextNull();
                }
                return;

            case 182:
                if (isNotNull) {
                    // Read with whatever adapter Gson holds for TimingRushBuyRule; a null stores
                    // null and skips that adapter.
                    timingRushBuyRule = gson.getAdapter(TimingRushBuyRule.class).read(reader);
                } else {
                    timingRushBuyRule = null;
                    reader.nextNull();
                }
                return;

            case 240:
                if (isNotNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        timerPromLink4WAP = reader.nextString();
                    } else {
                        timerPromLink4WAP = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    timerPromLink4WAP = null;
                    reader.nextNull();
                }
                return;

            case 254:
                if (isNotNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        priceMode = reader.nextString();
                    } else {
                        priceMode = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    priceMode = null;
                    reader.nextNull();
                }
                return;

            case 279:
                if (isNotNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        // Stored as received; no path or format check happens here.
                        photoPath = reader.nextString();
                    } else {
                        photoPath = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    photoPath = null;
                    reader.nextNull();
                }
                return;

            case 368:
                if (isNotNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        // Times stay raw text: no parsing or validation, so any string, or "true"
                        // or "false" from a boolean, is accepted.
                        endTime = reader.nextString();
                    } else {
                        endTime = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    endTime = null;
                    reader.nextNull();
                }
                return;

            case 393:
                if (isNotNull) {
                    // A JSON null sets giftList to null rather than an empty list, so callers of
                    // getGiftList must check for null.
                    giftList = gson.getAdapter(new GiftInfoListType()).read(reader);
                } else {
                    giftList = null;
                    reader.nextNull();
                }
                return;

            case 399:
                if (isNotNull) {
                    // sbomPackageList is read with the OrderPackageListType token, the same token
                    // writeFields uses for it, so both directions share one adapter type.
                    sbomPackageList = gson.getAdapter(new OrderPackageListType()).read(reader);
                } else {
                    sbomPackageList = null;
                    reader.nextNull();
                }
                return;

            case 433:
                if (isNotNull) {
                    extendList = gson.getAdapter(new ExtendInfoListType()).read(reader);
                } else {
                    extendList = null;
                    reader.nextNull();
                }
                return;

            case 482:
                if (isNotNull) {
                    // Integer read through Gson's adapter, with the same failure on a non-int
                    // value as defaultSbom.
                    status = gson.getAdapter(Integer.class).read(reader);
                } else {
                    status = null;
                    reader.nextNull();
                }
                return;

            case 487:
                if (isNotNull) {
                    gbomAttrList = gson.getAdapter(new SkuAttrValueListType()).read(reader);
                } else {
                    gbomAttrList = null;
                    reader.nextNull();
                }
                return;

            case 554:
                if (isNotNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        // A JSON true ends up as the string "true", so isCod holds either that or
                        // whatever text the source sent.
                        isCod = reader.nextString();
                    } else {
                        isCod = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    isCod = null;
                    reader.nextNull();
                }
                return;

            case 560:
                if (isNotNull) {
                    // A JSON null stores null here, which getLimitedQuantity returns unchanged.
                    limitedQuantity = gson.getAdapter(Integer.class).read(reader);
                } else {
                    limitedQuantity = null;
                    reader.nextNull();
                }
                return;

            case 587:
                if (isNotNull) {
                    // Map read through the SbomPackageInfoMapType token; getSelectedPackageMap
                    // later returns this map itself.
                    selectedPackageMap = gson.getAdapter(new SbomPackageInfoMapType()).read(reader);
                } else {
                    selectedPackageMap = null;
                    reader.nextNull();
                }
                return;

            case 608:
                if (isNotNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        wapUrl = reader.nextString();
                    } else {
                        wapUrl = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    wapUrl = null;
                    reader.nextNull();
                }
                return;

            case 621:
                if (isNotNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        timerPromEndTime = reader.nextString();
                    } else {
                        timerPromEndTime = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    timerPromEndTime = null;
                    reader.nextNull();
                }
                return;

            case 651:
                if (isNotNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        buttonText = reader.nextString();
                    } else {
                        buttonText = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    buttonText = null;
                    reader.nextNull();
                }
                return;

            case 695:
                if (isNotNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        seoTitle = reader.nextString();
                    } else {
                        seoTitle = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    seoTitle = null;
                    reader.nextNull();
                }
                return;

            case 728:
                if (isNotNull) {
                    // The list built here replaces any list set earlier through setCombList.
                    combList = gson.getAdapter(new CombInfoListType()).read(reader);
                } else {
                    combList = null;
                    reader.nextNull();
                }
                return;

            case 749:
                if (isNotNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        // Identifier stored as text; a JSON number such as 1001 becomes the string
                        // "1001".
                        sbomCode = reader.nextString();
                    } else {
                        sbomCode = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    sbomCode = null;
                    reader.nextNull();
                }
                return;

            case 759:
                if (isNotNull) {
                    // Replaces any list set earlier with setGroupPhotoList.
                    groupPhotoList = gson.getAdapter(new PhotoListType()).read(reader);
                } else {
                    groupPhotoList = null;
                    reader.nextNull();
                }
                return;

            case 770:
                if (isNotNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        appUrl = reader.nextString();
                    } else {
                        appUrl = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    appUrl = null;
                    reader.nextNull();
                }
                return;

            case 871:
                if (isNotNull) {
                    // Integer read through Gson's adapter; no accessor in this class returns it.
                    isShowReminder = gson.getAdapter(Integer.class).read(reader);
                } else {
                    isShowReminder = null;
                    reader.nextNull();
                }
                return;

            case 964:
                if (isNotNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        buttonMode = reader.nextString();
                    } else {
                        buttonMode = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    buttonMode = null;
                    reader.nextNull();
                }
                return;

            case 973:
                if (isNotNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        seoDescription = reader.nextString();
                    } else {
                        seoDescription = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    seoDescription = null;
                    reader.nextNull();
                }
                return;

            case 1020:
                if (isNotNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        name = reader.nextString();
                    } else {
                        name = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    name = null;
                    reader.nextNull();
                }
                return;

            case 1039:
                if (isNotNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        sbomPromWord = reader.nextString();
                    } else {
                        sbomPromWord = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    sbomPromWord = null;
                    reader.nextNull();
                }
                return;

            case 1049:
                if (isNotNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        timerPromLink4PC = reader.nextString();
                    } else {
                        timerPromLink4PC = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    timerPromLink4PC = null;
                    reader.nextNull();
                }
                return;

            case 1068:
                if (isNotNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        microPromWord = reader.nextString();
                    } else {
                        microPromWord = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    microPromWord = null;
                    reader.nextNull();
                }
                return;

            case 1107:
                if (isNotNull) {
                    // Read by Gson's BigDecimal adapter from the value's text, so digits and scale
                    // are kept as sent.
                    promPrice = gson.getAdapter(BigDecimal.class).read(reader);
                } else {
                    promPrice = null;
                    reader.nextNull();
                }
                return;

            case 1142:
                if (isNotNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        saleType = reader.nextString();
                    } else {
                        saleType = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    saleType = null;
                    reader.nextNull();
                }
                return;

            case 1150:
                if (isNotNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        promotionWord = reader.nextString();
                    } else {
                        promotionWord = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    promotionWord = null;
                    reader.nextNull();
                }
                return;

            case 1157:
                if (isNotNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        pcUrl = reader.nextString();
                    } else {
                        pcUrl = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    pcUrl = null;
                    reader.nextNull();
                }
                return;

            case 1167:
                if (isNotNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        photoName = reader.nextString();
                    } else {
                        photoName = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    photoName = null;
                    reader.nextNull();
                }
                return;

            case 1171:
                if (isNotNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        promoLabel = reader.nextString();
                    } else {
                        promoLabel = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    promoLabel = null;
                    reader.nextNull();
                }
                return;

            case 1183:
                if (isNotNull) {
                    // Same BigDecimal reading as promPrice; a JSON null leaves price null for
                    // getPrice callers.
                    price = gson.getAdapter(BigDecimal.class).read(reader);
                } else {
                    price = null;
                    reader.nextNull();
                }
                return;

            case 1191:
                if (isNotNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        timerPromLink4APP = reader.nextString();
                    } else {
                        timerPromLink4APP = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    timerPromLink4APP = null;
                    reader.nextNull();
                }
                return;

            case 1201:
                if (isNotNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        startTime = reader.nextString();
                    } else {
                        startTime = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    startTime = null;
                    reader.nextNull();
                }
                return;

            case 1215:
                if (isNotNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        timerPromWord = reader.nextString();
                    } else {
                        timerPromWord = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    timerPromWord = null;
                    reader.nextNull();
                }
                return;

            case 1231:
                if (isNotNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        timerPromStartTime = reader.nextString();
                    } else {
                        timerPromStartTime = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    timerPromStartTime = null;
                    reader.nextNull();
                }
                return;

            case 1239:
                if (isNotNull) {
                    // A JSON null stores null here, which getInventory reports as 0.
                    inventory = gson.getAdapter(Integer.class).read(reader);
                } else {
                    inventory = null;
                    reader.nextNull();
                }
                return;

            case 1255:
                if (isNotNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        sbomPromWordLink = reader.nextString();
                    } else {
                        sbomPromWordLink = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    sbomPromWordLink = null;
                    reader.nextNull();
                }
                return;

            default:
                // skipValue consumes a whole value, nested objects and arrays included, so an
                // index with no case is ignored without leaving the reader out of step.
                reader.skipValue();
                return;

        }
    }

    /**
     * Wraps writeFields in one JSON object. An IOException from any field propagates out and
     * leaves the object unclosed in the writer.
     */
    public final void writeObject(Gson gson, JsonWriter writer, JsonWriteable job) throws IOException {
        writer.beginObject();
        writeFields(gson, writer, job);
        writer.endObject();
    }

    /**
     * Consumes one JSON object; beginObject throws if the next token is not an object, so a JSON
     * null for the whole record must be handled by the caller. On each pass fir.readIndex has to
     * consume the property name and return an index, after which readFieldValue consumes the
     * value. Fields absent from the input keep their current values, and a name that appears twice
     * is applied twice, so the later value wins.
     */
    public final void readObject(Gson gson, JsonReader reader, FieldIndexReader fir) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            readFieldValue(gson, reader, fir.readIndex(reader));
        }
        reader.endObject();
    }

    /**
     * Emits name and value pairs without braces, so it relies on an object already being open, as
     * writeObject provides. The order is fixed but does not need to match the read switch, because
     * readObject dispatches by index, not position. Strings go to JsonWriter.value, which writes
     * JSON null for a null string; Integer, BigDecimal, list, map and rule fields go through
     * adapters from GsonAdapterHelper.
     */
    protected final void writeFields(Gson gson, JsonWriter writer, JsonWriteable job) throws IOException {
        // The identity checks below never match, so every field is written, nulls included.
        if ((Object) this != sbomCode) {
            // job.writeHeader is given the header number before each value; writeFields itself
            // never writes a property name, so what precedes each value in the JSON is up to job.
            job.writeHeader(writer, 4);
            writer.value(sbomCode);
        }
        if ((Object) this != name) {
            job.writeHeader(writer, 205);
            writer.value(name);
        }
        if ((Object) this != sbomPromWord) {
            job.writeHeader(writer, 427);
            writer.value(sbomPromWord);
        }
        if ((Object) this != sbomPromWordLink) {
            job.writeHeader(writer, 168);
            writer.value(sbomPromWordLink);
        }
        if ((Object) this != microPromWord) {
            job.writeHeader(writer, 1234);
            writer.value(microPromWord);
        }
        if ((Object) this != saleType) {
            job.writeHeader(writer, 579);
            writer.value(saleType);
        }

        if ((Object) this != priceMode) {
            job.writeHeader(writer, 522);
            writer.value(priceMode);
        }

        if ((Object) this != buttonMode) {
            job.writeHeader(writer, 1050);
            writer.value(buttonMode);
        }

        if ((Object) this != defaultSbom) {
            job.writeHeader(writer, 0);
            // Integer fields are written through an adapter from GsonAdapterHelper rather than
            // writer.value, the counterpart of the Gson Integer adapter used to read them.
            GsonAdapterHelper.classAdapter(gson, Integer.class, defaultSbom).write(writer, defaultSbom);
        }
        if ((Object) this != seoTitle) {
            job.writeHeader(writer, 237);
            writer.value(seoTitle);
        }
        if ((Object) this != seoKeyword) {
            job.writeHeader(writer, 335);
            writer.value(seoKeyword);
        }
        if ((Object) this != seoDescription) {
            job.writeHeader(writer, 574);
            writer.value(seoDescription);
        }

        if ((Object) this != limitedQuantity) {
            job.writeHeader(writer, 779);
            GsonAdapterHelper.classAdapter(gson, Integer.class, limitedQuantity).write(writer, limitedQuantity);
        }

        if ((Object) this != photoName) {
            job.writeHeader(writer, 208);
            writer.value(photoName);
        }

        if ((Object) this != photoPath) {
            job.writeHeader(writer, 115);
            writer.value(photoPath);
        }

        if ((Object) this != groupPhotoList) {
            job.writeHeader(writer, 860);
            // Each list field builds a fresh instance of the same type-token class that the read
            // side passes to gson.getAdapter for it.
            GsonAdapterHelper.tokenAdapter(gson, new PhotoListType(), groupPhotoList).write(writer, groupPhotoList);
        }

        if ((Object) this != gbomAttrList) {
            job.writeHeader(writer, 1141);
            GsonAdapterHelper.tokenAdapter(gson, new SkuAttrValueListType(), gbomAttrList).write(writer, gbomAttrList);
        }

        if ((Object) this != startTime) {
            // Header 1020 belongs to startTime here, while case 1020 in readFieldValue fills name:
            // header numbers and read indexes are separate numberings.
            job.writeHeader(writer, 1020);
            writer.value(startTime);
        }

        if ((Object) this != status) {
            job.writeHeader(writer, 461);
            GsonAdapterHelper.classAdapter(gson, Integer.class, status).write(writer, status);
        }

        if ((Object) this != bundleList) {
            job.writeHeader(writer, 217);
            GsonAdapterHelper.tokenAdapter(gson, new BundleInfoListType(), bundleList).write(writer, bundleList);
        }

        if ((Object) this != giftList) {
            job.writeHeader(writer, 836);
            GsonAdapterHelper.tokenAdapter(gson, new GiftInfoListType(), giftList).write(writer, giftList);
        }

        if ((Object) this != selectedGiftMap) {
            job.writeHeader(writer, 814);
            // The map is written through the GiftInfoMapType token, the same type the read side
            // uses for selectedGiftMap.
            GsonAdapterHelper.tokenAdapter(gson, new GiftInfoMapType(), selectedGiftMap).write(writer, selectedGiftMap);
        }

        if ((Object) this != selectedPackageMap) {
            job.writeHeader(writer, 454);
            GsonAdapterHelper.tokenAdapter(gson, new SbomPackageInfoMapType(), selectedPackageMap).write(writer, selectedPackageMap);
        }

        if ((Object) this != combList) {
            job.writeHeader(writer, 875);
            GsonAdapterHelper.tokenAdapter(gson, new CombInfoListType(), combList).write(writer, combList);
        }

        if ((Object) this != extendList) {
            job.writeHeader(writer, 28);
            GsonAdapterHelper.tokenAdapter(gson, new ExtendInfoListType(), extendList).write(writer, extendList);
        }

        if ((Object) this != price) {
            job.writeHeader(writer, 1149);
            // price and promPrice both go through the BigDecimal class adapter, the type Gson used
            // to read them.
            GsonAdapterHelper.classAdapter(gson, BigDecimal.class, price).write(writer, price);
        }

        if ((Object) this != timerPromWord) {
            job.writeHeader(writer, 654);
            writer.value(timerPromWord);
        }

        if ((Object) this != timerPromStartTime) {
            job.writeHeader(writer, 891);
            writer.value(timerPromStartTime);
        }

        if ((Object) this != timerPromEndTime) {
            job.writeHeader(writer, 142);
            writer.value(timerPromEndTime);
        }

        if ((Object) this != timerPromLink4PC) {
            job.writeHeader(writer, 1056);
            writer.value(timerPromLink4PC);
        }

        if ((Object) this != timerPromLink4WAP) {
            job.writeHeader(writer, 1099);
            writer.value(timerPromLink4WAP);
        }

        if ((Object) this != timerPromLink4APP) {
            job.writeHeader(writer, 253);
            writer.value(timerPromLink4APP);
        }

        if ((Object) this != endTime) {
            job.writeHeader(writer, 863);
            writer.value(endTime);
        }

        if ((Object) this != isShowReminder) {
            job.writeHeader(writer, 1045);
            GsonAdapterHelper.classAdapter(gson, Integer.class, isShowReminder).write(writer, isShowReminder);
        }

        if ((Object) this != buttonText) {
            job.writeHeader(writer, 385);
            writer.value(buttonText);
        }

        if ((Object) this != appUrl) {
            job.writeHeader(writer, 478);
            writer.value(appUrl);
        }
        if ((Object) this != wapUrl) {
            job.writeHeader(writer, 435);
            writer.value(wapUrl);
        }
        if ((Object) this != pcUrl) {
            job.writeHeader(writer, 251);
            writer.value(pcUrl);
        }

        if ((Object) this != sbomPackageList) {
            job.writeHeader(writer, 540);
            // Uses OrderPackageListType, matching the token used when sbomPackageList is read.
            GsonAdapterHelper.tokenAdapter(gson, new OrderPackageListType(), sbomPackageList).write(writer, sbomPackageList);
        }

        if ((Object) this != inventory) {
            job.writeHeader(writer, 583);
            // The raw field is written, not getInventory(), so a null stock count goes out as-is
            // rather than as 0.
            GsonAdapterHelper.classAdapter(gson, Integer.class, inventory).write(writer, inventory);
        }

        if ((Object) this != promPrice) {
            job.writeHeader(writer, 1217);
            GsonAdapterHelper.classAdapter(gson, BigDecimal.class, promPrice).write(writer, promPrice);
        }

        if ((Object) this != isCod) {
            job.writeHeader(writer, 490);
            writer.value(isCod);
        }
        if ((Object) this != timingRushBuyRule) {
            job.writeHeader(writer, 264);
            // Written with the adapter GsonAdapterHelper gives for TimingRushBuyRule, the class
            // whose Gson adapter reads it back.
            GsonAdapterHelper.classAdapter(gson, TimingRushBuyRule.class, timingRushBuyRule).write(writer, timingRushBuyRule);
        }

        if ((Object) this != promotionWord) {
            job.writeHeader(writer, 1092);
            writer.value(promotionWord);
        }

        if ((Object) this != promoLabel) {
            job.writeHeader(writer, 223);
            // promoLabel is the last pair written; writeObject closes the object right after it.
            writer.value(promoLabel);
        }
    }

}
