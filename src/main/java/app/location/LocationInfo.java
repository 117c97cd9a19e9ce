/*
 * Mutable holder for one location result: coordinates, province, city and district, city and area
 * codes, an optional provider name and an error flag. String fields start as "" and coordinates as
 * -1.0, so unset fields read as empty or -1.0. provider is the exception and stays null until set.
 * Most setters return this for chaining; setProvider and setForeignCity return void.
 */
package app.location;

import android.text.TextUtils;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

public class LocationInfo {

    /**
     * Shown in place of city by getDisplayCity when the master's reg region is 2.
     */
    private String foreignCity = "";
    private String city = "";
    private String district = "";
    private String cityCode = "";
    private String areaCode = "";
    /**
     * Stays -1.0 until setLatitude is called; longitude works the same way.
     */
    private double latitude = -1.0;
    private double longitude = -1.0;
    private String province = "";

    /**
     * Null until setProvider is called; LocationCenter.getProviderName turns null into "".
     */
    private String provider;

    /**
     * No setter here changes exception or errorDescription, so they keep false and "".
     */
    private boolean exception = false;
    private String errorDescription = "";

    public String getAreaCode() { return areaCode; }

    public String getCityCode() {
        return cityCode;
    }

    public String getForeignCity() {
        return foreignCity;
    }

    public String getDisplayCity() {
        // Reg region 2 selects foreignCity; any other region selects city.
        if (MasterManager.getMaster().getRegRegion() == 2){
            return foreignCity;
        }
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public boolean hasException() {
        return exception;
    }

    public boolean hasCity() {
        // Checks city only, not foreignCity; TextUtils.isEmpty treats null as empty, so
        // setCity(null) also counts as no city.
        return !TextUtils.isEmpty(city);
    }


    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public LocationInfo setCity(String city) {
        this.city = city;
        return this;
    }

    public void setForeignCity(String city) {
        this.foreignCity = city;
    }

    public LocationInfo setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public LocationInfo setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public LocationInfo setDistrict(String district) {
        this.district = district;
        return this;
    }

    public LocationInfo setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public LocationInfo setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        return this;
    }

    public LocationInfo setProvince(String province) {
        this.province = province;
        return this;
    }

    @Override
    public String toString() {
        // Omits foreignCity and provider; labels carry an "m" prefix that differs from the field
        // names.
        final StringBuilder sb = new StringBuilder("LocationInfo{");
        sb.append("mHasException=").append(exception);
        sb.append(", mErrorDescrition='").append(errorDescription).append('\'');
        sb.append(", mLatitude=").append(latitude);
        sb.append(", mLongitude=").append(longitude);
        sb.append(", mLocationProvince='").append(province).append('\'');
        sb.append(", mLocationCity='").append(city).append('\'');
        sb.append(", mLocationDistrict='").append(district).append('\'');
        sb.append(", mLocationCityCode='").append(cityCode).append('\'');
        sb.append(", mLocationAreaCode='").append(areaCode).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
