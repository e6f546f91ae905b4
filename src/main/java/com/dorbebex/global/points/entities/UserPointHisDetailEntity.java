package com.dorbebex.global.points.entities;

import com.android.vmalldata.bean.BaseHttpResp;

import java.util.List;

/**
 * One page of the user's points history (mcp/point/queryPointHisDetail): its rows and the number
 * of pages there are.
 */
public class UserPointHisDetailEntity extends BaseHttpResp {
    private List<PointHisDetail> pointHisDetail;
    private int count;
    private int pageCount;

    public List<PointHisDetail> getPointHisDetail() {
        return this.pointHisDetail;
    }

    public int getPageCount() {
        return this.pageCount;
    }
}
