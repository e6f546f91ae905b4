/*
 * Decides whether two order addresses count as the same by comparing ten text fields.
 */
package app.shop;

import android.text.TextUtils;

import com.ixlavik.framework.entities.OrderAddressInfo;

public final class OrderAddressComparator {
    // 判断两个地址是否相同
    public static boolean isSameAddress(OrderAddressInfo addressInfo1, OrderAddressInfo addressInfo2) {
        // Returns true as soon as either side is null; otherwise every field must match by
        // TextUtils.equals, where two nulls are equal. Ids are not compared, so two saved
        // addresses with the same contents match. Example: addresses that differ only in pin code
        // give false.
        return addressInfo1 == null || addressInfo2 == null ||
                (TextUtils.equals(addressInfo1.getEmail(), addressInfo2.getEmail()) &&
                        TextUtils.equals(addressInfo1.getMobile(), addressInfo2.getMobile()) &&
                        TextUtils.equals(addressInfo1.getAddress(), addressInfo2.getAddress()) &&
                        TextUtils.equals(addressInfo1.getPinCode(), addressInfo2.getPinCode()) &&
                        TextUtils.equals(addressInfo1.getConsignee(), addressInfo2.getConsignee()) &&
                        TextUtils.equals(addressInfo1.getBuilding(), addressInfo2.getBuilding()) &&
                        TextUtils.equals(addressInfo1.getProvinceName(), addressInfo2.getProvinceName()) &&
                        TextUtils.equals(addressInfo1.getProvince(), addressInfo2.getProvince()) &&
                        TextUtils.equals(addressInfo1.getCityName(), addressInfo2.getCityName()) &&
                        TextUtils.equals(addressInfo1.getCity(), addressInfo2.getCity()));
    }
}
