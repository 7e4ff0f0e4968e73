/*
 * Shows a store position from the lat and lon Intent extras as text, and offers navigation through
 * SelectMapDialog with the same coordinates.
 */
package com.quatevex.tutuai.ui;

import android.os.Bundle;
import android.view.View;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseActivity;
import com.quatevex.tutuai.ui.widget.SelectMapDialog;

/**
 * 门店位置：显示给定经纬度的位置，可选地图 App 导航
 */
public class MapLocationActivity extends BaseActivity {

    private double lat;
    private double lon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_location);
        initTopBar("门店位置");
        // A missing extra defaults to 0, so an Intent without coordinates shows and navigates to
        // latitude 0, longitude 0.
        lat = getIntent().getDoubleExtra("lat", 0);
        lon = getIntent().getDoubleExtra("lon", 0);
        setText(R.id.tvLocation, "纬度 " + lat + "，经度 " + lon);
        initListener();
    }

    private void initListener() {
        getView(R.id.tvNavigation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the label and the coordinates fixed at creation.
                new SelectMapDialog(MapLocationActivity.this, R.style.MyDialog, "门店", lat, lon).show();
            }
        });
    }
}
