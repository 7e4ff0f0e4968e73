/*
 * Holds one place entry: a LatLonPoint from the map services library, a poilName, a poilId and an
 * address String.
 */
package com.quatevex.tutuai.http.response;

import com.amap.api.services.core.LatLonPoint;

public class PoilItemInfo {
    /**
     * Stores the reference as given, not a copy. If that point object is changed later,
     * getLatLonPoint shows the change.
     */
    private LatLonPoint latLonPoint;
    private String poilName;
    private String poilId;

    private String address;

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public void setLatLonPoint(LatLonPoint latLonPoint) {
        this.latLonPoint = latLonPoint;
    }

    public String getPoilName() {
        return poilName;
    }

    public void setPoilName(String poilName) {
        this.poilName = poilName;
    }

    public String getPoilId() {
        return poilId;
    }

    public void setPoilId(String poilId) {
        this.poilId = poilId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
