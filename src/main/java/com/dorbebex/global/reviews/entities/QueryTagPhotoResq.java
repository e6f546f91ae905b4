package com.dorbebex.global.reviews.entities;

import com.android.vmalldata.bean.BaseHttpResp;
import java.util.List;

/**
 * Reply with the tag photos of products (sbomList); type tells which screen asked (1: review manager).
 */
public class QueryTagPhotoResq extends BaseHttpResp {
    private int type;
    private List<ProductBaseInfo> sbomList;

    public int getType() {
        return type;
    }

    public List<ProductBaseInfo> getSbomList() {
        return sbomList;
    }

    public void setType(int type) {
        this.type = type;
    }
}
