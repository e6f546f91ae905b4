/*
 * Builds analytics reports and sends them. Each public report method packs page or component
 * fields into an ordered map and passes it to sendReport. sendReport wraps the map in a ReportInfo
 * with app, device, locale and network details, then hands a one-item list to HttpClient as a
 * ReportTask. User and device identifiers are filled only when the current country's cookie
 * analytics switch is on; otherwise they are blank. The tid is generated once and kept in shared
 * preferences, so later reports reuse it. The enum's single constant acts as the singleton, though
 * every method is static.
 */
package com.jallevio.uikit.manager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.vmalldata.bean.report.ReportInfo;
import com.android.vmalldata.bean.report.ReportMoudleBean;
import com.android.vmalldata.utils.DateUtils;
import com.android.vmalldata.utils.UIUtils;
import com.android.vmalldata.utils.Utils;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.BuildEx;
import com.ixlavik.framework.utils.CommonUtils;
import com.ixlavik.framework.utils.NetUtil;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.jallevio.login.LoginManager;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import app.shop.AppLog;
import app.shop.CpsTracker;
import app.shop.GlobalBeConfigPreferences;
import app.shop.HttpClient;
import app.shop.ReportTask;

public enum DapMoudleReportManager {

	instance;

	public static DapMoudleReportManager getInstance(){
		return instance;
	}

	/**
	 * On EMUI, returns the platform UDID, or the login device id when the UDID is empty. On any
	 * other system, returns an empty string.
	 */
	public static String getUdid() {
		String udis_str = "";
		if (Utils.isEmui()){
			if (!BaseUtils.isEmpty(Utils.obtainUdid())) {
				udis_str = Utils.obtainUdid();
			} else {
				LoginManager.getInstance();
				udis_str = LoginManager.getDeviceId();
			}
		}
		return udis_str;
	}

	public static void reportPageLoad(Context context, String eventID, ReportMoudleBean moudleBean) {
		LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("pageId",moudleBean.getPageId());
		map.put("pageURL",moudleBean.getPageURL());
		// load is the Integer 1 here, while reportLoad puts the String "1", so the value type
		// under this key depends on the caller.
		map.put("load",1);
		map.put("pageType",moudleBean.getPageType());
		sendReport(context, eventID, map);
	}

	/**
	 * Copies the bean's component fields in a fixed order, which LinkedHashMap keeps in the report
	 * content, and marks the event with click=1. moudleBean must not be null.
	 */
	public static void reportClick(Context context, String eventID, ReportMoudleBean moudleBean) {
		LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("pageId",moudleBean.getPageId());
		map.put("pageURL",moudleBean.getPageURL());
		map.put("location",moudleBean.getLocation());
		map.put("comId",moudleBean.getComId());
		map.put("comName",moudleBean.getComName());
		map.put("comType",moudleBean.getComType());
		map.put("comTitle",moudleBean.getComTitle());
		map.put("index",moudleBean.getIndex());
		map.put("imgURL",moudleBean.getImgURL());
		map.put("sbomcode",moudleBean.getSbomcode());
		map.put("title",moudleBean.getTitle());
		map.put("subtitle",moudleBean.getSubtitle());
		map.put("subindex",moudleBean.getSubindex());
		map.put("subcomName",moudleBean.getSubcomName());
		map.put("subcomType",moudleBean.getSubcomType());
		map.put("subcomindex",moudleBean.getSubcomindex());
		map.put("more_index",moudleBean.getMore_index());
		map.put("more_gotoURL",moudleBean.getMore_gotoURL());
		map.put("gotoURL",moudleBean.getGotoURL());
		map.put("couponBatch",moudleBean.getCouponBatch());
		map.put("couponCode",moudleBean.getCouponCode());
		map.put("click",1);
		map.put("pageType",moudleBean.getPageType());
		sendReport(context, eventID, map);
	}
	public static void reportLoad(String eventID, Context context) {
		LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("load","1");
		sendReport(context, eventID, map);
	}

	/**
	 * Assembles exactly one ReportInfo and queues it. Nothing is returned, so a failed send is not
	 * visible to callers.
	 */
	private static void sendReport(Context context, String eventID, LinkedHashMap<String, Object> content){
		final ReportInfo reportInfo = new ReportInfo();
		final boolean cookieSwitch = GlobalBeConfigPreferences.forCurrentCountry()
				.getBoolean("cookieanalyticalSwitch", false);
		if (cookieSwitch) {
			// A null context leaves uid and tid unset, while the device and CPS fields below are
			// still filled.
			if (context != null) {
				LoginManager.getInstance();
				reportInfo.setUid(LoginManager.getCurrentUid());
				String tid = SharedPerformanceManager.newInstance().getString("TID","");
				// When no TID is stored, a random UUID is used with its four dashes removed. The
				// 36-character form becomes 32 hex characters, and it is saved so later reports
				// carry the same value.
				if(TextUtils.isEmpty(tid)){
					tid = UUID.randomUUID().toString().replaceAll("-", "");
					SharedPerformanceManager.newInstance().saveString("TID",tid);
				}
				reportInfo.setTid(tid);
			}
			reportInfo.setDeviceId(Utils.getIMEI(context));
			reportInfo.setUdid(getUdid());
			reportInfo.setCpsId(CpsTracker.getCpsId());
			reportInfo.setWi(CpsTracker.getWi());
		} else {
			// With the switch off, identifiers are explicitly set to empty strings rather than
			// left unset.
			reportInfo.setUid("");
			reportInfo.setTid("");
			reportInfo.setDeviceId("");
			reportInfo.setUdid("");
			reportInfo.setCpsId("");
			reportInfo.setWi("");
		}
		// A null eventID leaves the action code unset and skips the log line, but the report is
		// still sent.
		if (eventID != null) {
			reportInfo.setActionCode(eventID);
			AppLog.getInstance().info("DapMoudleReportManager",
					"saveReportInfo eventID=" + eventID);
		}
		reportInfo.setTime(DateUtils.millisToTimeStrByFormat(System.currentTimeMillis()));
		// 获取app version
		reportInfo.setAppVersionName(CommonUtils.getAppVersionName(context));
		// 获取app渠道
		reportInfo.setChannel(Utils.getChannelMsg(context));
		reportInfo.setCo(com.ixlavik.framework.utils.CommonUtils.getCountry());
		// 时区
		reportInfo.setDat(Utils.getTimeZone());
		reportInfo.setOs("Android");
		//获取系统版本
		reportInfo.setOsv(Build.VERSION.RELEASE);
		reportInfo.setDm(Build.BRAND);
		//获取定制系统版本号
		reportInfo.setOuv(BuildEx.EMUI_VERSION);
		reportInfo.setSr(UIUtils.getResolution(context));
		reportInfo.setLn(Utils.getLanguage());
		reportInfo.setIa(Utils.getIpAddress(context));
		reportInfo.setWf(Utils.obtainIsWifi());
		// 判断有无SIM卡
		if (NetUtil.hasSimQ(context)) {
			reportInfo.setNt(TextUtils.isEmpty(NetUtil.getNetworkState(context)) ? ""
					: NetUtil.getNetworkState(context));
			reportInfo.setNn(TextUtils.isEmpty(NetUtil.getCellularOperatorType(context)) ? ""
					: NetUtil.getCellularOperatorType(context));
		} else {
			reportInfo.setNt("");
			reportInfo.setNn("");
		}
		// The same country value fills both co and ac.
		reportInfo.setAc(com.ixlavik.framework.utils.CommonUtils.getCountry());
		reportInfo.setContent(content);
		reportInfo.setDeviceType(Build.MODEL);
		List<ReportInfo> reportInfos = new LinkedList<ReportInfo>();
		reportInfos.add(reportInfo);

		HttpClient.execute(new ReportTask(context, reportInfos));
	}
}
