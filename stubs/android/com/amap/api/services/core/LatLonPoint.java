/*
 * Stand-in for AMap's search SDK (com.amap.api.services.core), which no registry here serves: a point
 * given by its latitude and longitude. Only the members the app calls.
 */
package com.amap.api.services.core;

public class LatLonPoint {

    private double latitude;
    private double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
