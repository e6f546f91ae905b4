/*
 * Wraps a UserInvoiceInfoVO as the data of a BaseHttpResp and carries it across a Parcel after the
 * fields the base class writes.
 */
package com.dorbebex.global.order.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.vmalldata.bean.BaseHttpResp;

public class QueryInvoiceListResponse extends BaseHttpResp {
    private UserInvoiceInfoVO data;

    /**
     * 获取data
     */
    public UserInvoiceInfoVO getData() {
        return data;
    }

    /**
     * 设置data
     */
    public void setData(UserInvoiceInfoVO data) {
        this.data = data;
    }

    public QueryInvoiceListResponse() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes first here, and the constructor calls super(in) first, so data
        // always follows the inherited fields in the Parcel.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
    }

    protected QueryInvoiceListResponse(Parcel in) {
        super(in);
        // The class loader of UserInvoiceInfoVO lets readParcelable find that type's creator.
        this.data = in.readParcelable(UserInvoiceInfoVO.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<QueryInvoiceListResponse> CREATOR = new Parcelable.Creator<QueryInvoiceListResponse>() {
        @Override
        public QueryInvoiceListResponse createFromParcel(Parcel source) {
            return new QueryInvoiceListResponse(source);
        }

        @Override
        public QueryInvoiceListResponse[] newArray(int size) {
            return new QueryInvoiceListResponse[size];
        }
    };
}
