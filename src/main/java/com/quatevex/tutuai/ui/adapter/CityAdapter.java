/*
 * Lists city names through NameAdapter; getDatas returns the live list so a caller can map a
 * clicked position to its CityInfo.
 */
package com.quatevex.tutuai.ui.adapter;

import android.content.Context;

import com.quatevex.tutuai.http.response.CityInfo;

import java.util.List;

/**
 * 城市列表（门店筛选弹窗）
 */
public class CityAdapter extends NameAdapter<CityInfo> {

    public CityAdapter(Context context) {
        super(context);
    }

    public List<CityInfo> getDatas() {
        return datas;
    }

    @Override
    protected String getName(CityInfo item) {
        return item.getName();
    }
}
