/*
 * Implements the delivery-address manager interface by wrapping each call's arguments in a request
 * task object and passing it to HttpClient.execute. Every method returns void, so results reach
 * callers only through what the task objects do once they run. Nothing is stored between calls, so
 * the methods can be called in any order.
 */
package app.shop;

import android.content.Context;

import com.android.address.deliveryAddress.interfaces.IDeliveryAddressManager;
import com.ixlavik.framework.entities.OrderAddressInfo;
import com.ixlavik.framework.entities.PlaceDetailRequest;
import com.ixlavik.framework.entities.PlaceSearchRequest;

import java.util.Map;

/**
 * 收货地址管理
 */
public final class AddressManagerImpl implements IDeliveryAddressManager {

    // 获得收货地址列表
    @Override
    public final void getAddressList(Context context) {
        // The string label given with the task marks this request as the list fetch; the add,
        // modify, delete and set-default calls each pass their own label in the same position.
        HttpClient.execute(new DeliveryAddressListTask(context, "address_list"));
    }

    @Override
    public final void getChildAddress(Context context, String tag,int itemId, Map<String, String> map) {
        // The region id and parameter map are forwarded as given; the tag argument is not passed
        // to the request.
        HttpClient.execute(new RegionChildRequest(context,itemId, map));
    }

    // 新增收货地址
    @Override
    public final void addAddress(Context context, OrderAddressInfo orderAddressVO) {
        HttpClient.execute(new CreateAddressTask(context, orderAddressVO, "address_add"));
    }

    // 编辑收货地址
    @Override
    public final void modifyAddress(Context context, OrderAddressInfo orderAddressVO) {
        HttpClient.execute(new UpdateAddressTask(context, orderAddressVO, "address_modify"));
    }

    // 删除收货地址
    @Override
    public final void deleteAddress(Context context, String addressId) {
        HttpClient.execute(new DeleteAddressRequest(context, addressId, "address_delete"));
    }

    // 设置默认收货地址
    @Override
    public final void setDefaultAddress(Context paramContext, Map<String, String> paramMap) {
        HttpClient.execute(new SetDefaultAddressRequest(paramContext, paramMap, "address_set_default"));
    }

    @Override
    public final void searchAddress(Context paramContext, PlaceSearchRequest paramSearchParams) {
        // The place search and place detail tasks take the caller's request objects unchanged and
        // get no label.
        HttpClient.execute(new PlaceSearchTask(paramContext, paramSearchParams));
    }

    @Override
    public final void getDetailAddressById(Context paramContext, PlaceDetailRequest paramPlaceDetailRequest) {
        HttpClient.execute(new PlaceDetailTask(paramContext, paramPlaceDetailRequest));
    }

    @Override
    public final void searchByZicode(Context paramContext, String paramString, boolean paramBoolean) {
        // The string and boolean arguments are forwarded unchanged to SearchByZicodeTask.
        HttpClient.execute(new SearchByZicodeTask(paramContext, paramString, paramBoolean));
    }
}
