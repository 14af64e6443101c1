/*
 * Callback for a geocoded Address, null if none was found, plus the caller's type code.
 */
package com.samsung.android.video360.location;

import android.location.Address;

public interface AddressListener {
    void onAddressUpdateListener(Address address, int type);
}
