/*
 * Stand-in for AMap's location SDK (com.amap.api.location), which no registry here serves: the
 * listener that AMapLocationClient answers. Only the members the app calls.
 */
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
