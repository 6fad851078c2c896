/*
 * Callback for an address that was selected, deleted or edited, each receiving the address data.
 */
package com.torrato.songqi.customer.activity.listener;

import com.torrato.songqi.customer.model.AddressInfoStruct;

public interface AddressSelectListener {
    void didSelectAddress(AddressInfoStruct data);

    void deleteAddress(AddressInfoStruct data);

    void editAddress(AddressInfoStruct data);
}
