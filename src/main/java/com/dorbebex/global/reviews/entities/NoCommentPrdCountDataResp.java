/*
 * Adds a NoCommentPrdCountResp data field, with getter and setter, to BaseHttpResp and defines no
 * Parcel or JSON code of its own.
 */
package com.dorbebex.global.reviews.entities;

import com.android.vmalldata.bean.BaseHttpResp;

public class NoCommentPrdCountDataResp  extends BaseHttpResp{
    private NoCommentPrdCountResp data;

    public NoCommentPrdCountResp getData() {
        return data;
    }

    public void setData(NoCommentPrdCountResp data) {
        this.data = data;
    }
}
