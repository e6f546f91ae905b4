/*
 * Holds the result of a site query: a Site, a list of RegionsInfo groups, a QuerySiteResult, a
 * full site list, a string map of system settings and an int hash code. Most getters read fixed
 * keys from that map and fall back to a default when the map or a key is missing. The support
 * checks split '|'-separated values and match them against a caller's URL. Fields travel across
 * Parcels through writeToParcel and the Parcel constructor, which must stay in the same order, and
 * to and from JSON through writeJson and readJson, which name properties by integer indices that
 * the passed writer and reader resolve.
 */
package com.ixlavik.framework.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.shop.AppLog;
import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;
import app.shop.GsonAdapterHelper;
import app.shop.RegionsInfoListToken;
import app.shop.SiteListToken;
import app.shop.SiteConfigMapTypeToken;

public class QuerySiteEntity implements Parcelable {

	private static final String UP_MAP_KEY = "siteMapping";
	private static final String NEW_UP_MAP_KEY = "upSiteMapping";
	private static final String UP_SITE_FORBIDDEN = "upSiteForbidden";
	private static final String OAPK_ROUTE_INTERCEPT_URL = "routeInterceptUrl";
	private static final String OFFICIAL_STORE_INTERCEPT_REGEX = "officialStoreInterceptRegex";
	private static final String SUPPORT_NATIVE = "support_native";
	private static final String HIDE_TOP_URL = "hideTopUrl";
	private static final String OAPK_GUESTBUY_SWITCH = "guestbuySwitch";
	private static final String OAPK_3RD_QUICKLOGIN = "3rdQuickLogin";
	private Site site;
	private List<RegionsInfo> Regions;
	private QuerySiteResult result;
	private List<Site> All_Sites;
	/**
	 * Keyed settings that feed every config getter below. Each getter returns its own fallback
	 * when this is null. Values that hold several items separate them with '|'.
	 */
	private Map<String, String> SystemConfig;
	/**
	 * Only carried through Parcel and JSON; nothing in this class derives or checks it.
	 */
	private int activityHashCode;
	
	public int getActivityHashCode() {
		return activityHashCode;
	}

	public void setActivityHashCode(int activityHashCode) {
		this.activityHashCode = activityHashCode;
	}
	
	/**
	 * 先取新版upSiteMapping的值，如果没有则取旧版siteMapping的值
	 */
	public String getUpMap() {
		// When the new key is missing or empty, the old key's value is returned as it is, so the
		// result is null if neither key is present. Only a null map gives "".
		if (null != SystemConfig) {
			return (TextUtils.isEmpty(SystemConfig.get(NEW_UP_MAP_KEY)))
					?SystemConfig.get(UP_MAP_KEY):SystemConfig.get(NEW_UP_MAP_KEY);
		}
		return "";
	}

	public String getSiteRule() {
		if (null != SystemConfig) {
			// Returns null, not "", when the map exists but lacks the key.
			return SystemConfig.get(UP_SITE_FORBIDDEN);
		}
		return "";
	}
	
	public String getOapkRouteInterceptUrl(){
		if(null != SystemConfig){
			String url=SystemConfig.get(OAPK_ROUTE_INTERCEPT_URL);
			// The same fallback string is returned for a null map and for a missing or empty
			// entry, so the result is never null or empty.
			if(TextUtils.isEmpty(url)){
				return "app.store.example";
			}else{
				return url;
			}
		}
		return "app.store.example";
	}

	/**
	 * 获取从Native跳转http拦截地址的正则表达式
	 *
	 * @return String 地址的正则表达式
	 */
	public String getOWebInterceptRegEX() {
		if (null != SystemConfig) {
			String regEX = SystemConfig.get(OFFICIAL_STORE_INTERCEPT_REGEX);
			// Unlike getOapkRouteInterceptUrl, a null map yields "" here, while a missing or empty
			// entry yields the fallback string.
			if (TextUtils.isEmpty(regEX)) {
				return "app.store.example";
			} else {
				return regEX;
			}
		}
		return "";
	}

	public boolean isSupportNative(String url) {
		if (null != SystemConfig) {
			String nativeHomeUrl =  SystemConfig.get(SUPPORT_NATIVE);
			if (TextUtils.isEmpty(nativeHomeUrl)) {
				return false;
			} else {
				// The match is exact and case-sensitive per entry. With support_native "a|b", the
				// url "a" gives true, but "A" or "a|b" give false.
				String[] nativeHomeUrls = nativeHomeUrl.split("\\|");
				if (null != nativeHomeUrls) {
					return Arrays.asList(nativeHomeUrls).contains(url);
				}
			}
		}
		return false;
	}

	/**
	 * 需要隐藏顶部栏的地址列表
	 */
	public List<String> getHideTopUrl() {
		if (null != SystemConfig) {
			String nativeHomeUrl = SystemConfig.get(HIDE_TOP_URL);
			// Arrays.asList returns a fixed-size list backed by the split array, so callers cannot
			// add or remove items. Only the fallback path returns a new growable ArrayList.
			if (!TextUtils.isEmpty(nativeHomeUrl)) {
				String[] nativeHomeUrls = nativeHomeUrl.split("\\|");
				if (null != nativeHomeUrls) {
					return Arrays.asList(nativeHomeUrls);
				}
			}
		}
		return new ArrayList<String>();
	}
	
	public boolean isSupport3RDLogin(String url){
		if (null != SystemConfig) {
			String support3rd = SystemConfig.get(OAPK_3RD_QUICKLOGIN);
			if (TextUtils.isEmpty(support3rd)) {
				return false;
			} else {
				String[] nativeHomeUrls = support3rd.split("\\|");
				// url must not be null, because it is lower-cased with the English locale. The
				// entries are not lower-cased, so an entry "Xy" never matches. Example: a value of
				// "xy|zz" with url "XY" gives true.
				return Arrays.asList(nativeHomeUrls).contains(url.toLowerCase(Locale.ENGLISH));
			}
		}
		return false;
	}
	
	public boolean isSupportGUEST(String url){
		if (null != SystemConfig) {
			String supportguest = SystemConfig.get(OAPK_GUESTBUY_SWITCH);
			if (TextUtils.isEmpty(supportguest)) {
				return false;
			} else {
				// Same matching rule as isSupport3RDLogin, read from the guestbuySwitch key
				// instead.
				String[] nativeHomeUrls = supportguest.split("\\|");
				return Arrays.asList(nativeHomeUrls).contains(url.toLowerCase(Locale.ENGLISH));
			}
		}
		return false;
	}

	public List<Site> getAll_Sites() {
		// Replaces null with an empty list stored in the field, so later callers share and may add
		// to that same list. getRegions has no such fallback and can return null.
		if (All_Sites == null) {
			All_Sites = new ArrayList<Site>();
		}
		return All_Sites;
	}

	public void setAll_Sites(List<Site> all_Sites) {
		All_Sites = all_Sites;
	}

	public Site getSite() {
		return site;
	}

	public void setSite(Site site) {
		this.site = site;
	}

	public QuerySiteResult getResult() {
		return result;
	}

	public void setResult(QuerySiteResult result) {
		this.result = result;
	}

	public List<RegionsInfo> getRegions() {
		return Regions;
	}

	public void setRegions(List<RegionsInfo> regions) {
		Regions = regions;
	}

	public QuerySiteEntity() {
	}

	public Map<String, String> getSystemConfig() {
		return SystemConfig;
	}

	public void setSystemConfig(Map<String, String> systemConfig) {
		SystemConfig = systemConfig;
	}

	 @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	// This sequence is the Parcel layout: the Parcel constructor reads site, Regions, result,
    	// All_Sites, the map count and entries, then activityHashCode in exactly this order, so
    	// both sides must change together.
    	dest.writeParcelable(site, flags);
    	dest.writeTypedList(Regions);
    	dest.writeParcelable(result, flags);
    	dest.writeTypedList(All_Sites);
    	if (SystemConfig == null) {
    		// A null map is written as count 0, so the reader rebuilds it as an empty HashMap
    		// rather than null.
    		dest.writeInt(0);
    	} else {
    		dest.writeInt(SystemConfig.size());
    		for (Map.Entry<String, String> entry : SystemConfig.entrySet()) {
    			// After the count, each entry takes two strings, key then value; a null key or
    			// value is read back as null.
    			dest.writeString(entry.getKey());
    			dest.writeString(entry.getValue());
    		}
    	}
        
        dest.writeInt(activityHashCode);
    }

    public static final Creator<QuerySiteEntity> CREATOR = new Creator<QuerySiteEntity>() {
        public QuerySiteEntity createFromParcel(Parcel in) {
            return new QuerySiteEntity(in);
        }

        public QuerySiteEntity[] newArray(int size) {
            return new QuerySiteEntity[size];
        }
    };
    protected QuerySiteEntity(Parcel in) {
    	// Any exception while reading is logged and swallowed. Fields read so far stay set and the
    	// rest keep their defaults (null or 0), so a partly filled object can be returned.
    	try {
    		site=in.readParcelable(Site.class.getClassLoader());
        	Regions=in.createTypedArrayList(RegionsInfo.CREATOR);
        	result=in.readParcelable(QuerySiteResult.class.getClassLoader());
        	All_Sites=in.createTypedArrayList(Site.CREATOR);
        	int size = in.readInt();
        	SystemConfig = new HashMap<String, String>(size);
        	for(int i=0;i<size;i++){
        		String key = in.readString();
        		 String value = in.readString();
        		 SystemConfig.put(key, value);
        	}
        	activityHashCode = in.readInt();
		} catch (Exception e) {
			AppLog.companion.debug("QuerySiteEntity", "QuerySiteEntity Error");
		}
    }

	/**
	 * 按字段序号写出JSON
	 */
	public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable nameWriter) throws IOException {
		writer.beginObject();
		if ((Object) this != this.site) {
			nameWriter.writeFieldName(writer, 22);
			Site site = this.site;
			GsonAdapterHelper.adapterForClass(gson, Site.class, site).write(writer, site);
		}
		if (this != Regions) {
			nameWriter.writeFieldName(writer, 1095);
			// The type token tells the Gson adapter that the elements are RegionsInfo rather than
			// raw objects.
			RegionsInfoListToken regionsToken = new RegionsInfoListToken();
			List<RegionsInfo> regions = Regions;
			GsonAdapterHelper.adapterForType(gson, regionsToken, regions).write(writer, regions);
		}
		if ((Object) this != this.result) {
			nameWriter.writeFieldName(writer, 1181);
			QuerySiteResult result = this.result;
			GsonAdapterHelper.adapterForClass(gson, QuerySiteResult.class, result).write(writer, result);
		}
		if (this != All_Sites) {
			nameWriter.writeFieldName(writer, 781);
			SiteListToken sitesToken = new SiteListToken();
			List<Site> allSites = All_Sites;
			GsonAdapterHelper.adapterForType(gson, sitesToken, allSites).write(writer, allSites);
		}
		if (this != SystemConfig) {
			nameWriter.writeFieldName(writer, 25);
			SiteConfigMapTypeToken configToken = new SiteConfigMapTypeToken();
			Map<String, String> config = SystemConfig;
			GsonAdapterHelper.adapterForType(gson, configToken, config).write(writer, config);
		}
		// The hash code is written unconditionally as the last property, after the optional object
		// fields and before the object closes.
		nameWriter.writeFieldName(writer, 569);
		writer.value(Integer.valueOf(activityHashCode));
		writer.endObject();
	}

	/**
	 * 按字段序号读取JSON
	 */
	public final void readJson(Gson gson, JsonReader reader, FieldIndexReader nameReader) throws IOException {
		reader.beginObject();
		nextField:
		while (reader.hasNext()) {
			// nameReader turns each property name into an integer index. The switch maps indices
			// to fields: for example, 1060 fills site and 121 fills Regions. The listed ignored
			// indices and any unknown one have their value skipped, so the reader stays positioned
			// before the next name.
			int field = nameReader.readFieldIndex(reader);
			while (true) {
				// notNull is checked before anything is read. For a JSON null, the field cases set
				// the field to null, leave the switch and fall through to nextNull.
				boolean notNull = reader.peek() != JsonToken.NULL;
				switch (field) {
					case 48:
					case 275:
					case 358:
					case 459:
					case 594:
					case 680:
					case 863:
					case 1035:
					case 1248:
						reader.skipValue();
						continue nextField;
					case 979:
						reader.skipValue();
						continue nextField;
					case 121:
						if (notNull) {
							Regions = gson.getAdapter(new RegionsInfoListToken()).read(reader);
							continue nextField;
						}
						Regions = null;
						break;
					case 138:
						if (notNull) {
							try {
								// A non-integer value makes nextInt throw NumberFormatException,
								// which is rethrown as JsonSyntaxException. A JSON null here
								// leaves activityHashCode unchanged, since an int cannot hold
								// null.
								activityHashCode = reader.nextInt();
								continue nextField;
							} catch (NumberFormatException e) {
								throw new JsonSyntaxException(e);
							}
						}
						break;
					case 493:
						if (notNull) {
							SystemConfig = gson.getAdapter(new SiteConfigMapTypeToken()).read(reader);
							continue nextField;
						}
						SystemConfig = null;
						break;
					case 509:
						if (notNull) {
							result = gson.getAdapter(QuerySiteResult.class).read(reader);
							continue nextField;
						}
						result = null;
						break;
					case 694:
						if (notNull) {
							All_Sites = gson.getAdapter(new SiteListToken()).read(reader);
							continue nextField;
						}
						All_Sites = null;
						break;
					case 1060:
						if (notNull) {
							site = gson.getAdapter(Site.class).read(reader);
							continue nextField;
						}
						site = null;
						break;
					default:
						reader.skipValue();
						continue nextField;
				}
				// Reached only for null values. Consuming the null token is required, or the next
				// readFieldIndex would meet the null instead of a property name.
				reader.nextNull();
				break;
			}
		}
		reader.endObject();
	}
}
