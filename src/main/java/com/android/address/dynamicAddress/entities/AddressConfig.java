package com.android.address.dynamicAddress.entities;

import java.util.List;

/**
 * The address form's template (the site's "OAPP_ADDRESS_CONFIG" template, parsed with Gson): the
 * form's fields in the order they are shown.
 */
public class AddressConfig {
    private List<AddressItem> addressItemList;

    public List<AddressItem> getAddressItemList() {
        return addressItemList;
    }
}
