package com.dorbebex.global.search.entities;

import com.android.vmalldata.bean.BaseHttpResp;

/**
 * Reply to clearing the search history; only success is read.
 */
public class SearchClearHistoryEvent extends BaseHttpResp {

}
