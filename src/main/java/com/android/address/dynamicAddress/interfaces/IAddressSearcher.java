package com.android.address.dynamicAddress.interfaces;

import com.android.vmalldata.bean.SearchByZipcodeResp;
import com.ixlavik.framework.entities.AddressSearchResp;
import com.ixlavik.framework.entities.PlaceDetailRespone;
import com.ixlavik.framework.entities.RegionListEntity;

import app.shop.AddressCallback;

/**
 * The lookup methods return void; results arrive only through the callbacks registered for that
 * result type. Each result type has its own add and remove pair.
 */
public interface IAddressSearcher {

	/**
	 * 根据输入内容进行智能选址联想
	 *
	 * @param words
	 */
	public void searchByKeyWord(String words);

	/**
	 * 根据邮编搜索地址
	 */
	public void searchByZipcode(String param, boolean isShowWaitDialog);

	/**
	 * 获取地址详情
	 *
	 * @param param
	 */
	public void queryDetailById(String param);

	/**
	 * 获取子类地址信息<br>
	 *
	 * @param params
	 *            参数(当前选中的地址id)
	 * @param addressLevel
	 *            当前选中地址等级
	 */
	public void getChildAddress(String params, int addressLevel);

	/**
	 * 添加地址回调
	 *
	 * @param callback
	 */
	public void addGetChildAddressCallback(AddressCallback<RegionListEntity> callback);

	/**
	 * 删除地址回调
	 *
	 * @param callback
	 */
	public void removeGetChildAddressCallback(AddressCallback<RegionListEntity> callback);

	/**
	 * 添加地址回调(根据邮编搜索)
	 *
	 * @param callback
	 */
	public void addSearchByZipcodeCallback(AddressCallback<SearchByZipcodeResp> callback);
	/**
	 * 删除(根据邮编搜索)
	 *
	 * @param callback
	 */
	public void removeSearchByZipCodeCallback(AddressCallback<SearchByZipcodeResp> callback);

	/**
	 * 添加地址回调(根据输入内容进行智能选址联想)
	 *
	 * @param callback
	 */
	public void addSearchByKeyWordCallback(AddressCallback<AddressSearchResp> callback);
	/**
	 * 删除(根据输入内容进行智能选址联想)
	 *
	 * @param callback
	 */
	public void removeSearchByKeyWordCallback(AddressCallback<AddressSearchResp> callback);

	/**
	 * 添加地址回调(获取地址详情)
	 *
	 * @param callback
	 */
	public void addQueryDetailByIdCallback(AddressCallback<PlaceDetailRespone> callback);
	/**
	 * 删除(获取地址详情)
	 *
	 * @param callback
	 */
	public void removeQueryDetailByIdCallback(AddressCallback<PlaceDetailRespone> callback);
}
