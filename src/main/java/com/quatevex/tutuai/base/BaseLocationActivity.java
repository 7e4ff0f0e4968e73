/*
 * Activity base that obtains a coarse location. onCreate builds the permission-tip dialog and an
 * AMap client with this activity as listener. It then starts locating at once if coarse location
 * is already granted, or requests it with code 1234 and starts locating when that request comes
 * back granted. Successful fixes overwrite latitude and longitude; failed ones leave the previous
 * values, which start at 0.
 */
package com.quatevex.tutuai.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.quatevex.tutuai.R;
import com.quatevex.tutuai.ui.widget.LocationPermissionDialog;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 需要定位的页面：打开时定位，得到经纬度
 */
public class BaseLocationActivity extends BaseActivity implements AMapLocationListener, EasyPermissions.PermissionCallbacks {

    protected AMapLocationClient mLocationClient;
    protected double latitude;
    protected double longitude;
    /**
     * Built in onCreate for subclasses to show; nothing in this class shows it.
     */
    protected LocationPermissionDialog locationDialogTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationDialogTip = new LocationPermissionDialog(this, R.style.MyDialog, "需要开启定位权限才能使用相关功能，是否去开启？");
        mLocationClient = new AMapLocationClient(this);
        mLocationClient.setLocationListener(this);
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            mLocationClient.startLocation();
        } else {
            ActivityCompat.requestPermissions(this, perms, 1234);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because exactly one permission was requested; an empty
        // result array, as when the request is interrupted, starts nothing.
        if (requestCode == 1234 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mLocationClient.startLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // An error code of 0 means a successful fix; any other code keeps the last good
        // coordinates.
        if (location.getErrorCode() == 0) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocationClient.onDestroy();
    }
}
