/*
 * Stand-in for AMap's location SDK (com.amap.api.location), which no registry here serves: the
 * options of AMapLocationClient. Only the members the app calls.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    private boolean needAddress = true;

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }
}
