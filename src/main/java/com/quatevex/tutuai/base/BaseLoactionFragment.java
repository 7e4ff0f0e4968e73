/*
 * Gives location-aware fragments an AMap location client, created in onCreate with this fragment
 * as its listener, and asks for coarse location with request code 1234 when it is not yet granted.
 * The client is destroyed in onDestroy. onLocationChanged here ignores every result, so latitude
 * and longitude stay 0 until a subclass sets them.
 */
package com.quatevex.tutuai.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/**
 * 需要定位的 Fragment：没有定位权限时申请（请求码 1234，结果由子类处理），定位结果由子类的 onLocationChanged 记下经纬度
 */
public abstract class BaseLoactionFragment extends BaseFragment implements AMapLocationListener {

    protected AMapLocationClient mLocationClient;
    protected double latitude;
    protected double longitude;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLocationClient = new AMapLocationClient(getActivity());
        mLocationClient.setLocationListener(this);
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1234);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the client made in onCreate; every instance has one because onCreate always
        // creates it.
        mLocationClient.onDestroy();
    }
}
