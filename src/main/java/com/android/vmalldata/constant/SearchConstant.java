/*
 * Sets the default query size of 10, the sort codes 0 to 3, and the key for the random search id.
 */
package com.android.vmalldata.constant;

public class SearchConstant {

    /**
     * 默认查询条数
     */
    public static final int DEFAULT_QUERY_SIZE = 10;

    /** 默认排序 */
    public static final int SORT_FIELD_DEFAULT = 0;

    /** 排序：价格降序 */
    public static final int SORT_FIELD_PRICE = 1;

    /** 排序：上架时间降序 */
    public static final int SORT_FIELD_TIME = 2;

    /** 排序：人气降序 */
    public static final int SORT_FIELD_POPULAR = 3;

    /**
     * 搜索建议查询时新增参数
     */
    public static final String RANDOM_SEARCH_ID = "search_id";

}
