/*
 * Province name list built on NameAdapter; each row shows ProvinceCityInfo.getName(), with no
 * extra accessors.
 */
package com.quatevex.tutuai.ui.adapter;

import android.content.Context;

import com.quatevex.tutuai.http.response.ProvinceCityInfo;

/**
 * 省份列表（门店筛选弹窗）
 */
public class ProvinceAdapter extends NameAdapter<ProvinceCityInfo> {

    public ProvinceAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getName(ProvinceCityInfo item) {
        return item.getName();
    }
}
