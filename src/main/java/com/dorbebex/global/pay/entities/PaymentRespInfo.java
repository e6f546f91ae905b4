/*
 * Carries the reply to a payment call: where to send the user next (URL, HTTP method, parameter
 * map) and which orders were paid or left unpaid. It builds on BaseHttpResp and adds its own
 * fields after the base class's state in the Parcel. The fields are read and replaced through
 * plain getters and setters.
 */
package com.dorbebex.global.pay.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.vmalldata.bean.BaseHttpResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentRespInfo extends BaseHttpResp {

    private String redirectUrl; //重定向URL
    private String redirectMethod; //发送方法
    private Map<String, Object> redirectPara;  //参数
    private List<OrderVO> payOrderInfoList; //支付订单列表
    private List<OrderVO> unPayOrderInfoList;  //未支付订单列表

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getRedirectMethod() {
        return redirectMethod;
    }

    public Map<String, Object> getRedirectPara() {
        return redirectPara;
    }

    public List<OrderVO> getPayOrderInfoList() {
        return payOrderInfoList;
    }

    public List<OrderVO> getUnPayOrderInfoList() {
        return unPayOrderInfoList;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setRedirectMethod(String redirectMethod) {
        this.redirectMethod = redirectMethod;
    }

    public void setRedirectPara(Map<String, Object> redirectPara) {
        this.redirectPara = redirectPara;
    }

    public void setPayOrderInfoList(List<OrderVO> payOrderInfoList) {
        this.payOrderInfoList = payOrderInfoList;
    }

    public void setUnPayOrderInfoList(List<OrderVO> unPayOrderInfoList) {
        this.unPayOrderInfoList = unPayOrderInfoList;
    }

    public PaymentRespInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first, matching super(in) in the Parcel constructor; both sides
        // must keep base fields ahead of this class's fields or every value misaligns.
        super.writeToParcel(dest, flags);
        dest.writeString(this.redirectUrl);
        dest.writeString(this.redirectMethod);
        // writeMap and writeList tag each element with its type, so every map value and list
        // element must be a type Parcel.writeValue supports, otherwise writing throws at runtime.
        dest.writeMap(this.redirectPara);
        dest.writeList(this.payOrderInfoList);
        dest.writeList(this.unPayOrderInfoList);
    }

    protected PaymentRespInfo(Parcel in) {
        super(in);
        this.redirectUrl = in.readString();
        this.redirectMethod = in.readString();
        // Fresh containers are created before each read, so after unparcelling these three fields
        // are never null; readMap and readList fill the given container in place.
        this.redirectPara = new HashMap<String, Object>();
        in.readMap(this.redirectPara, Map.class.getClassLoader());
        this.payOrderInfoList = new ArrayList<OrderVO>();
        // Elements are rebuilt with OrderVO's class loader; both lists are read in the same order
        // they were written.
        in.readList(this.payOrderInfoList, OrderVO.class.getClassLoader());
        this.unPayOrderInfoList = new ArrayList<OrderVO>();
        in.readList(this.unPayOrderInfoList, OrderVO.class.getClassLoader());
    }

    /**
     * Android looks up this CREATOR field by name to recreate the response from a Parcel.
     */
    public static final Parcelable.Creator<PaymentRespInfo> CREATOR = new Parcelable.Creator<PaymentRespInfo>() {
        @Override
        public PaymentRespInfo createFromParcel(Parcel source) {
            return new PaymentRespInfo(source);
        }

        @Override
        public PaymentRespInfo[] newArray(int size) {
            return new PaymentRespInfo[size];
        }
    };
}
