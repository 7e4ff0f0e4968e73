/*
 * Picks a location: each successful fix from the location base class is kept, and its address is
 * shown, or the coordinates when no address is given. The confirm button returns province, city,
 * district, street and coordinates in a RESULT_OK Intent and closes the screen.
 */
package com.quatevex.tutuai.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseLocationActivity;

/**
 * 地图选点：定位到当前位置，确定后把省、市、区、街道和经纬度交回
 */
public class MapActivity extends BaseLocationActivity {

    /**
     * Null until the first fix with error code 0, and confirm does nothing while it is null.
     */
    private AMapLocation location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        initTopBar("选择位置");
        initListener();
    }

    private void initListener() {
        getView(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (location == null) {
                    return;
                }
                Intent data = new Intent();
                data.putExtra("province", location.getProvince());
                data.putExtra("city", location.getCity());
                // The district goes out under the key area; latitude and longitude come from the
                // base class fields rather than from this location object.
                data.putExtra("area", location.getDistrict());
                data.putExtra("jiedao", location.getStreet());
                data.putExtra("latitude", latitude);
                data.putExtra("longitude", longitude);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        super.onLocationChanged(location);
        if (location.getErrorCode() != 0) {
            return;
        }
        this.location = location;
        String address = location.getAddress();
        setText(R.id.tvAddress, TextUtils.isEmpty(address) ? "纬度 " + latitude + "，经度 " + longitude : address);
    }
}
