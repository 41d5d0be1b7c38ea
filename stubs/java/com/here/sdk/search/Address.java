// Stand-in for the HERE SDK search (not published to a registry): it answers from the small place
// list handed to SDKNativeEngine, with no map data and no server.
package com.here.sdk.search;

import com.here.sdk.core.CountryCode;

public final class Address {
    public String addressText;
    public String houseNumOrName = "";
    public String street = "";
    public String city = "";
    public String state = "";
    public String stateName = "";
    public String postalCode = "";
    public CountryCode countryCode;

    public Address(String addressText, CountryCode countryCode) {
        this.addressText = addressText;
        this.countryCode = countryCode;
    }
}
