/*
 * Static checks and lookups used during login. It detects the child-account error code, handles a
 * stored permission flag for one restricted site, decides whether a host is allowed by the site
 * rule, and resolves UP hosts for a site ID. Host lookups first search the upMap string of the
 * site entity from CommonUtils, then fall back to Env.SITE_LIST. It also picks the message shown
 * for a login result code, and finds the current country's entry in the site entity to get its UP
 * host or UP site ID.
 */
package com.jallevio.login.manager;

import android.content.Context;
import android.text.TextUtils;

import com.android.vmalldata.bean.LoginEvent;
import com.android.vmalldata.constant.Env;
import com.android.vmalldata.constant.LoginConstants;
import com.ixlavik.framework.entities.CountryInfo;
import com.ixlavik.framework.entities.QuerySiteEntity;
import com.ixlavik.framework.entities.RegionsInfo;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CommonUtils;
import com.ixlavik.framework.utils.CookieShareManager;
import com.ixlavik.framework.utils.StringSplitUtils;
import com.jallevio.login.R;
import com.jallevio.login.utils.LoginUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.shop.AppLog;

public class LoginHelper {

    private static final String CHILD_ERROR_FORBIDDEN = "5028001";

    private static final String TAG = "LoginHelper";

    /**
     * The only site for which checkEURUserPermission consults or stores the permission flag.
     */
    private static final int EUR_UP_SITE_ID = 7;

    static boolean checkChildAccount(String resultCode) {
        return CHILD_ERROR_FORBIDDEN.equals(resultCode);
    }

    static boolean checkEURUserPermission(Context context, boolean needSave) {
        // Any other site, including -1 when there is no CloudAccount, is allowed without checking
        // the flag.
        if (!(LoginDataManager.getInstance().getSiteId() == EUR_UP_SITE_ID)) {
            return true;
        }
        // Saving sets the flag to true and grants access; a read without a saved flag returns
        // false.
        if (needSave) {
            CookieShareManager.newInstance(context).saveBoolean("eur_user_permission", true);
            return true;
        } else {
            return CookieShareManager.newInstance(context).getBoolean("eur_user_permission", false);
        }
    }

    /**
     * @param siteRule 当前域名下允许登录的up的范围规则
     * @param host     当前用户登录使用的域名
     * @return 返回true表示当前域名属于允许登录的规则内，false 表示不允许用该域名登录
     */
    static boolean checkWapSiteIdValid(String siteRule, String host) {
        // An empty rule always rejects, and a rule equal to the host always accepts, before the
        // site entity's rules are read.
        if (TextUtils.isEmpty(siteRule)) {
            return false;
        }
        if (siteRule.equals(host)) {
            return true;
        }
        QuerySiteEntity entity = CommonUtils.getQuerySiteEntity();
        if (entity != null && !TextUtils.isEmpty(entity.getSiteRule())) {
            // The site rule is groups split by "|", each group a comma list of site IDs whose
            // first ID is the main site, for example "7,8|5".
            String[] rule = entity.getSiteRule().split("\\|");
            boolean isValid = true;
            for (String needSiteId : rule) {
                String siteArray[] = needSiteId.split(",");
                String mainDraco = getUPHostBySiteId(BaseUtils.parseInt(StringSplitUtils.safeSplit(siteArray, 0)));
                // When the host equals a group's main host, the host is rejected: a single-ID
                // group returns false at once, and in a longer group the loop below starts with
                // that same main ID, so isValid becomes false. Hosts matching no main host stay
                // valid.
                if (mainDraco.equals(host)) {
                    if (siteArray.length == 1) {
                        return false;
                    } else {
                        for (String index : siteArray) {
                            String draco = getUPHostBySiteId(BaseUtils.parseInt(index));
                            if (host.equals(draco)) {
                                isValid = false;
                                break;
                            }
                        }
                    }
                }
            }
            return isValid;
        } else {
            // No site entity or an empty rule in it allows every host.
            return true;
        }
    }

    static String getUPHostBySiteId(int siteId) {
        QuerySiteEntity entity = CommonUtils.getQuerySiteEntity();
        String siteWapUrl = "";
        if (entity != null) {
            siteWapUrl = getUpHostById(entity.getUpMap(), siteId);
        }
        if (TextUtils.isEmpty(siteWapUrl)) {
            // Fallback when the upMap has no usable entry for this site ID or no site entity is
            // loaded.
            siteWapUrl = Env.SITE_LIST.get(siteId);
        }
        return siteWapUrl;
    }

    /**
     * @param upMapStr    登录成功后获取到的当前用户所有上行节点信息映射
     * @param currentSite 所需要算出的UP节点的域名信息
     * @return currentSite对应的up
     */
    private static String getUpHostById(String upMapStr, int currentSite) {
        // Format is "siteId#host|siteId#host". Matching is on the whole site ID before '#'. The
        // first entry with a non-empty host wins.
        if (TextUtils.isEmpty(upMapStr)) {
            return "";
        }
        String[] listSiteIds = upMapStr.split("\\|");

        String siteWapUrl = "";
        for (String siteIdStr : listSiteIds) {
            if (siteIdStr.startsWith(currentSite + "#")) {
                String[] site = siteIdStr.split("#");
                // An entry like "7#" splits into one element, so it is skipped and the search
                // continues with later entries.
                if (site.length >= 2 && !TextUtils.isEmpty(site[1])) {
                    siteWapUrl = site[1];
                    break;
                }
            }
        }

        return siteWapUrl;
    }

    /**
     * Result codes for which getLoginErrorByEvent returns an empty string, so no message is shown;
     * the three literal codes at the end are silenced as well.
     */
    private static ArrayList<Integer> NO_NEED_TOAST = new ArrayList<>(Arrays.asList(
            LoginConstants.LOGIN_HMS_INSTALL_CANCEL_ERROR,
            LoginConstants.LOGIN_HMS_FORBIDDEN_ERROR,
            LoginConstants.LOGIN_EUR_USER_FORBIDDEN_ERROR,
            LoginConstants.LOGIN_ACCOUNT_NON_LOGIN,
            LoginConstants.LOGIN_HMS_VERSION_LOW,
            LoginConstants.LOGIN_SITE_ID_MISMATCH,
            LoginConstants.LOGIN_UP_FORBIDDEN,
            LoginConstants.LOGIN_UP_PROCESS,
            LoginConstants.LOGIN_USER_CANCEL,
            LoginConstants.LOGIN_HMS_NOT_EXIT,
            LoginConstants.LOGIN_SERVER_FAILED_CHILD,
            34,
            3002,
            31
    ));


    static String getLoginErrorByEvent(Context context, LoginEvent event) {
        // An empty string tells the caller to show nothing.
        if (context == null || event == null) {
            return "";
        }
        if (NO_NEED_TOAST.contains(event.getResultCode())) {
            return "";
        }
        // Codes 29 and 39 ask the user to set something up, and LOGIN_TIME_OUT means timeout. Every
        // other code gets the generic busy message.
        switch (event.getResultCode()) {
            case 29:
            case 39:
                return context.getResources().getString(R.string.login_error_to_set);
            case LoginConstants.LOGIN_TIME_OUT:
                return context.getResources().getString(R.string.login_timeout);
            default:
                return context.getResources().getString(R.string.coupon_system_is_busy);
        }
    }

    /**
     * 获取当前site下的上行服务域名
     *
     * @return 若上行服务域名不为空，则返回上行服务域名，否则返回配置的up_url
     */
    static String getLocalUPHost() {
        // Looks up the country entry for the current country; with no matching entry the result is
        // an empty string.
        CountryInfo current = getLocalCountryInfo(LoginUtils.Companion.getCurrentCountry());
        String draco = "";
        if (current != null) {
            if (!TextUtils.isEmpty(current.getUp_site_id())) {
                // A non-numeric up_site_id is logged and leaves draco empty, as in getUpSiteId below.
                try {
                    draco = getUPHostBySiteId(Integer.parseInt(current.getUp_site_id()));
                } catch (NumberFormatException e) {
                    AppLog.Companion.getInstance().error(TAG, "got up site id error");
                }
            }

            // Used when up_site_id is missing, not numeric, or maps to no host.
            if (TextUtils.isEmpty(draco)) {
                draco = current.getUp_url();
            }
        }
        return draco;
    }

    /**
     * 获取当前site下的上行服务的id
     *
     * @return 获取当前site下的上行服务的id
     */
    static int getUpSiteId() {
        // Stays -1 when there is no country entry or up_site_id is not a number; Integer.parseInt
        // also throws NumberFormatException for null, so a missing ID gives -1.
        int upSiteId = -1;
        CountryInfo current = getLocalCountryInfo(LoginUtils.Companion.getCurrentCountry());
        if (current != null) {
            try {
                upSiteId = Integer.parseInt(current.getUp_site_id());
            } catch (NumberFormatException e) {
                AppLog.Companion.getInstance().error(TAG, "got up site id error");
            }
        }
        return upSiteId;
    }

    /**
     * Scans regions in order and returns the first country whose code matches regardless of case;
     * null when the entity, its regions or any match is missing.
     */
    private static CountryInfo getLocalCountryInfo(String country) {
        QuerySiteEntity entity = CommonUtils.getQuerySiteEntity();
        if (entity == null) {
            return null;
        }
        List<RegionsInfo> regionsInfos = entity.getRegions();
        if (BaseUtils.isListEmpty(regionsInfos)) {
            return null;
        }
        for (int i = 0; i < regionsInfos.size(); i++) {
            ArrayList<CountryInfo> list = regionsInfos.get(i).getCountries();
            for (int j = 0; j < list.size(); j++) {
                if (ignoreCaseEquals(list.get(j).getCountry_code(), country)) {
                    return list.get(j);
                }
            }
        }
        return null;
    }

    /**
     * Null-safe comparison: two nulls are equal, and "cn" matches "CN".
     */
    private static boolean ignoreCaseEquals(String a, String b) {
        if (a == null) {
            return b == null;
        }
        return a.equalsIgnoreCase(b);
    }

}
