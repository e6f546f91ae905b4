/*
 * Writes tracking, identity and cookie-consent cookies into the WebView CookieManager for a
 * country's domain URL. applyCookies sets fixed cookies one by one and creates and persists a TID
 * on first use. It then branches on whether the current country is native, either calling
 * setupCookieConsent or replaying stored consent values. Per-country switches come from
 * GlobalBeConfigPreferences, looked up with hyphens in the language code turned into underscores
 * and the country code upper-cased. Each write is flushed immediately.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.android.vmalldata.constant.Constants;
import com.android.vmalldata.constant.Env;
import com.android.vmalldata.utils.Utils;
import com.ixlavik.framework.entities.CountryInfo;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CommonUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.jallevio.login.LoginManager;

import java.util.UUID;

public final class CookieHelper {
	/**
	 * Each key serves both as a preference key and as a cookie name: the value stored under the
	 * key is written back as a cookie of the same name.
	 */
	private static String acceptCookieChooseKey = "_accept_cookie_choose";
	private static String acceptCookieFlagKey = "_accept_cookie_flag";
	/**
	 * Does nothing when the manager or URL is null; a null value is passed through to setCookie.
	 */
	public static void setCookie(CookieManager cookieManager, String str, String str2) {
		if (!(cookieManager == null || str == null)) {
			cookieManager.setCookie(str, str2);
			cookieManager.flush();
		}
	}
	/**
	 * Only EMUI devices get an id: the obtainUdid value when it is non-empty, otherwise the login
	 * device id. Every other device yields an empty string.
	 */
	public static String getUdid() {
		if (Utils.isEmui()) {
			if (!BaseUtils.isEmpty(Utils.obtainUdid())) {
				return Utils.obtainUdid();
			}
			LoginManager.getInstance();
			return LoginManager.getDeviceId();
		}
		return "";
	}
	public static void setupCookieConsent(CountryInfo countryInfo) {
		CookieManager instance = CookieManager.getInstance();
		instance.setAcceptCookie(true);
		// True only when countryInfo is non-null and both its language and country codes are
		// non-empty.
		boolean z = (countryInfo == null || TextUtils.isEmpty(countryInfo.getLang_code()) || TextUtils.isEmpty(countryInfo.getCountry_code())) ? false : true;
		if (z) {
			String lang_code = countryInfo.getLang_code();
			String country_code = countryInfo.getCountry_code();
			// With lang_code en-gb and country_code gb, the lookup uses en_gb and GB. When
			// cookie_isuk is false, a choose cookie of three flags is built; for example, function
			// on, analytics off and marketing on give _accept_cookie_choose=1|0|1.
			if (!GlobalBeConfigPreferences.forCountry(lang_code.replace("-", "_"), country_code.toUpperCase()).getBoolean("cookie_isuk", false)) {
				String domain_url = countryInfo.getDomain_url();
				String replace = "_accept_cookie_choose=" + ((GlobalBeConfigPreferences.forCountry(countryInfo.getLang_code().replace("-", "_"), countryInfo.getCountry_code().toUpperCase()).getBoolean("cookieFunctionSwitch", false) ? "1" : "0") + "|" + (GlobalBeConfigPreferences.forCountry(countryInfo.getLang_code().replace("-", "_"), countryInfo.getCountry_code().toUpperCase()).getBoolean("cookieanalyticalSwitch", false) ? "1" : "0") + "|" + (GlobalBeConfigPreferences.forCountry(countryInfo.getLang_code().replace("-", "_"), countryInfo.getCountry_code().toUpperCase()).getBoolean("cookieMarketSwitch", false) ? "1" : "0"));
				if (domain_url != null) {
					instance.setCookie(domain_url, replace);
					instance.flush();
				}
			}
			// The flag cookie is written whenever both codes are present, whether or not the
			// choose cookie was.
			String domain_url = countryInfo.getDomain_url();
			if (domain_url != null) {
				instance.setCookie(domain_url, "_accept_cookie_flag=yes");
				instance.flush();
			}
		}
	}
	/**
	 * countryInfo must not be null, since getDomain_url is called before any check; a null
	 * cookieManager or domain URL only skips each write. String.valueOf turns a null id into the
	 * text null.
	 */
	public static void applyCookies(CookieManager cookieManager, CountryInfo countryInfo, Context context) {
		String domain_url = countryInfo.getDomain_url();
		String android_id = "android_id=".concat(String.valueOf(com.dorbebex.global.utils.common.Utils.getIMEI(context)));
		if (!(cookieManager == null || domain_url == null)) {
			cookieManager.setCookie(domain_url, android_id);
			cookieManager.flush();
		}
		domain_url = countryInfo.getDomain_url();
		android_id = Env.IS_HUAWEI ? "utm_source=huaweistoreAPP" : "utm_source=honorAPP";
		if (!(cookieManager == null || domain_url == null)) {
			cookieManager.setCookie(domain_url, android_id);
			cookieManager.flush();
		}
		domain_url = countryInfo.getDomain_url();
		android_id = "utm_medium=ownmedia";
		if (!(cookieManager == null || domain_url == null)) {
			cookieManager.setCookie(domain_url, android_id);
			cookieManager.flush();
		}
		domain_url = countryInfo.getDomain_url();
		android_id = "appversioncode=".concat(String.valueOf(CommonUtils.getAppVersionCode(context)));
		if (!(cookieManager == null || domain_url == null)) {
			cookieManager.setCookie(domain_url, android_id);
			cookieManager.flush();
		}
		domain_url = countryInfo.getDomain_url();
		android_id = "cps_wi=".concat(String.valueOf(CpsTracker.getWi()));
		if (!(cookieManager == null || domain_url == null)) {
			cookieManager.setCookie(domain_url, android_id);
			cookieManager.flush();
		}
		domain_url = countryInfo.getDomain_url();
		android_id = "cps_id=".concat(String.valueOf(CpsTracker.getCpsId()));
		if (!(cookieManager == null || domain_url == null)) {
			cookieManager.setCookie(domain_url, android_id);
			cookieManager.flush();
		}
		// TID is a UUID with its dashes removed (32 hex characters), generated once and persisted,
		// so later calls reuse the same value.
		SharedPerformanceManager instance = SharedPerformanceManager.newInstance();
		String string = instance.getString("TID", "");
		if (TextUtils.isEmpty(string)) {
			string = UUID.randomUUID().toString().replaceAll("-", "");
			SharedPerformanceManager.newInstance().saveString("TID", string);
		}
		domain_url = countryInfo.getDomain_url();
		android_id = "tid=".concat(String.valueOf(string));
		if (!(cookieManager == null || domain_url == null)) {
			cookieManager.setCookie(domain_url, android_id);
			cookieManager.flush();
		}
		domain_url = countryInfo.getDomain_url();
		android_id = "udid=".concat(String.valueOf(getUdid()));
		if (!(cookieManager == null || domain_url == null)) {
			cookieManager.setCookie(domain_url, android_id);
			cookieManager.flush();
		}
		// Native countries get apk_boot_type=1 and may run the consent setup; other countries get
		// apk_boot_type=0 and replay stored consent cookies.
		if (Constants.isNativeCountryCode(com.ixlavik.framework.utils.CommonUtils.getCountry())) {
			domain_url = countryInfo.getDomain_url();
			android_id = "apk_boot_type=1";
			if (!(cookieManager == null || domain_url == null)) {
				cookieManager.setCookie(domain_url, android_id);
				cookieManager.flush();
			}
			// The ternary binds looser than &&, so this reads as: if either code is empty, false;
			// otherwise the cookieDialog switch decides.
			if ((TextUtils.isEmpty(countryInfo.getLang_code()) || TextUtils.isEmpty(countryInfo.getCountry_code())) ? false : true && GlobalBeConfigPreferences.forCountry(countryInfo.getLang_code().replace("-", "_"), countryInfo.getCountry_code().toUpperCase()).getBoolean("cookieDialog", false)) {
				setupCookieConsent(countryInfo);
			}
		} else {
			domain_url = countryInfo.getDomain_url();
			android_id = "apk_boot_type=0";
			if (!(cookieManager == null || domain_url == null)) {
				cookieManager.setCookie(domain_url, android_id);
				cookieManager.flush();
			}
			// Each stored consent value is replayed with Path=/ only when it is non-empty; an
			// empty preference leaves that cookie untouched.
			boolean z = (TextUtils.isEmpty(countryInfo.getLang_code()) || TextUtils.isEmpty(countryInfo.getCountry_code())) ? false : true;
			if (z) {
				String string2 = GlobalBeConfigPreferences.forCountry(countryInfo.getLang_code().replace("-", "_"), countryInfo.getCountry_code().toUpperCase()).getString(acceptCookieFlagKey, "");
				String string3 = GlobalBeConfigPreferences.forCountry(countryInfo.getLang_code().replace("-", "_"), countryInfo.getCountry_code().toUpperCase()).getString(acceptCookieChooseKey, "");
				if (!TextUtils.isEmpty(string2)) {
					domain_url = countryInfo.getDomain_url();
					android_id = acceptCookieFlagKey + "=" + string2 + ";Path=/";
					if (!(cookieManager == null || domain_url == null)) {
						cookieManager.setCookie(domain_url, android_id);
						cookieManager.flush();
					}
				}
				if (!TextUtils.isEmpty(string3)) {
					domain_url = countryInfo.getDomain_url();
					android_id = acceptCookieChooseKey + "=" + string3 + ";Path=/";
					if (!(cookieManager == null || domain_url == null)) {
						cookieManager.setCookie(domain_url, android_id);
						cookieManager.flush();
					}
				}
			}
		}
	}
}
