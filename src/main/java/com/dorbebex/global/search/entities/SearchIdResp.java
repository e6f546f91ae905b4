package com.dorbebex.global.search.entities;

import com.android.vmalldata.bean.BaseHttpResp;

/**
 * Reply carrying the search id (tid) kept for later searches.
 */
public class SearchIdResp extends BaseHttpResp {
    private String tid;

    public String getTid() {
        return tid;
    }
}
