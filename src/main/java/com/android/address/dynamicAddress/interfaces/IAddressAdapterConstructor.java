package com.android.address.dynamicAddress.interfaces;

import android.content.Context;
import android.widget.BaseAdapter;

import com.android.vmalldata.bean.RegionRelVO;
import com.ixlavik.framework.entities.PlaceVO;
import com.ixlavik.framework.entities.RegionEntity;

import java.util.List;

/**
 * 获取选择器列表adapter的构造接口
 */
public interface IAddressAdapterConstructor {
    /*
     * 收货地址选择器列表
     */
    public BaseAdapter getAddressChooseAdapter(Context context,List<RegionEntity> dataList);

    /*
     * 智能选址列表
     */
    public BaseAdapter getAddressSearchAdapter(Context context,List<PlaceVO> dataList);

    /*
     * 选择"市"的列表
     */
    public BaseAdapter getCityChooseAdapter(Context context,List<RegionRelVO> dataList);
}
