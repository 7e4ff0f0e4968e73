/*
 * Location query made of latitude, longitude and a platform string, each set through its own
 * setter.
 */
package com.quatevex.tutuai.http.request;

public class NearbyMenDianReq {

    /**
     * Unset coordinates are 0.0 rather than absent, so skipping these setters leaves a real 0,0
     * point.
     */
    private double latitude;
    private double longitude;
    private String platform;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
