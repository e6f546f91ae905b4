/*
 * Sends the user from a protection-plan purchase to the web order confirmation page for the
 * current country. buyNowLogin checks the native login state and either continues to toBuyNow or
 * starts native login. toBuyNow builds a one-item order from the selected discount entry and the
 * IMEI. jumpToHonorCareOrder serializes that order into a URL under the country domain from
 * getCountryDomainUrl and routes to the personal sub-page. The country code is read from the
 * shared preferences instance.
 */
package com.dorbebex.global.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.vmalldata.constant.LoginConstants;
import com.ixlavik.framework.utils.CommonUtils;
import com.google.gson.Gson;
import com.dorbebex.global.personalCenter.entities.TcsExtendInfo;
import com.ixlavik.framework.entities.CountryInfo;
import com.ixlavik.framework.entities.order.OrderItemReqArgg;
import com.ixlavik.framework.entities.order.OrderReqArgsCare;
import com.ixlavik.framework.router.model.VMPostcard;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.jallevio.login.LoginManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.shop.AppLog;
import app.shop.LoginStateChecker;
import app.shop.RouteNavigator;

public class HonorCareUtil {

    private static final String TAG = "HonorCareUtil";

    /**
     * Returns the scheme, host and first path segment of the current country's URL, with the
     * trailing slash, or "" when no country info is found or nothing matches. For a country URL
     * ending in host/fr/ the result ends in /fr/.
     */
    public static String getCountryDomainUrl() {

        SharedPerformanceManager sharedPerformaceManager = SharedPerformanceManager.newInstance();
        String currentCountryCode = sharedPerformaceManager.getString("CURRENT_COUNTRY_CODE", "");
        CountryInfo currentCountryInfo = CommonUtils.getCountryInfoByBeCode(currentCountryCode);
        String urlDomain =  "";
        if(currentCountryInfo!=null){
            String url = currentCountryInfo.getCountry_url();
            String regex = "^((http://)|(https://))?([a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?\\.)+[a-zA-Z]{2,6}(/)+[a-zA-Z]{2,61}(/)";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(url);

            // When the pattern occurs more than once, the loop keeps the last match.
            while(matcher.find()){
                urlDomain = matcher.group();
            }
        }


        return urlDomain;

    }

    public static void jumpToHonorCareOrder(Context context, OrderReqArgsCare orderReqArgsCare){
        String currentCountryUrl = getCountryDomainUrl();
        // Without a country domain the order URL cannot be built, so nothing is opened.
        if(TextUtils.isEmpty(currentCountryUrl)){
            return;
        }
        String urlHead = currentCountryUrl + "order/v2/tcs/confirm?orderJson=";
        Gson gson = new Gson();
        String jsonHonorCare = gson.toJson(orderReqArgsCare);
        String jsonHonorCareEncode;
        try{
            // The JSON goes into a query parameter, so it must be URL-encoded; UTF-8 is always
            // supported, so the catch branch only logs.
            jsonHonorCareEncode = URLEncoder.encode(jsonHonorCare, "UTF-8");
            String url = urlHead+jsonHonorCareEncode;
            VMPostcard vmPostCard =new VMPostcard("/page/personalsubpage");
            // The sub-page receives the "honor_care" mark and the full order URL through the
            // bundle.
            vmPostCard.bundle.putString("mark", "honor_care");
            vmPostCard.bundle.putString("honor_care_url",url );
            RouteNavigator.navigate(context,vmPostCard);

        }catch (UnsupportedEncodingException e){
            AppLog.getInstance().error(TAG,"UnsupportedEncodingException");
        }

    }



    public static void buyNowLogin(Context context, String imei,ArrayList<TcsExtendInfo> tcsDiscountList,String itemType) {
        if (context == null) {
            return;
        }


        // When the user is not logged in, the context is cast to Activity, so callers on that path
        // must pass an Activity.
        if (LoginStateChecker.getLoginState(LoginManager.getInstance().context,LoginConstants.LoginFunction.NATIVE_UP).isCurrentLogin()) {
            toBuyNow(context,imei,tcsDiscountList,itemType);
        } else {
            LoginManager.getInstance().startNativeLogin(((Activity) context),"HonorCareActivity");
        }
    }



    public static void toBuyNow(Context context, String imei, ArrayList<TcsExtendInfo> tcsDiscountList,String itemType) {
        if (context == null) {
            return;
        }

        // A missing IMEI or an empty discount list ends the flow silently without opening any
        // page.
        if(TextUtils.isEmpty(imei)){
            return;
        }
        if(BaseUtils.isListEmpty(tcsDiscountList)){
            return;
        }

        ArrayList<OrderItemReqArgg> orderItemReqArgList = new ArrayList<>();
        OrderItemReqArgg orderItemReqArgg = new OrderItemReqArgg();
        // The order always has exactly one item with quantity 1. Its item ID is the SBOM code of
        // the first selected discount entry, and later selected entries are ignored.
        orderItemReqArgg.setQty(1);
        for(TcsExtendInfo tcsExtendInfo:tcsDiscountList){
            if(tcsExtendInfo.isSelected()){
                orderItemReqArgg.setItemId(tcsExtendInfo.getSbomCode());
                break;
            }

        }

        orderItemReqArgg.setItemType(itemType);
        orderItemReqArgList.add(orderItemReqArgg);
        OrderReqArgsCare orderReqArgsCare = new OrderReqArgsCare();
        orderReqArgsCare.setOrderItemReqArgs(orderItemReqArgList);
        orderReqArgsCare.setImeiCode(imei);
        jumpToHonorCareOrder(context,orderReqArgsCare);
    }
}
