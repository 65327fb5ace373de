package com.evlato.live.location.models;

/**
 * A reverse-geocoded address: city and country as the geocoder gave them, and the full address
 * line that the screens show.
 */
public class AddressModel {
    String mCity;
    String mCountry;
    String mCurrentAddress;

    public AddressModel(String mCity, String mCountry, String mCurrentAddress) {
        this.mCity = mCity;
        this.mCountry = mCountry;
        this.mCurrentAddress = mCurrentAddress;
    }

    public String getmCurrentAddress() {
        return mCurrentAddress;
    }
}
