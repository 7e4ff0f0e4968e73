package com.quatevex.tutuai.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.http.response.ProvinceCityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份列表（门店筛选弹窗）
 */
public class ProvinceAdapter extends BaseAdapter {

    private Context context;
    private List<ProvinceCityInfo> datas = new ArrayList<>();

    public ProvinceAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<ProvinceCityInfo> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_province_city, null);
        }
        ((TextView) convertView.findViewById(R.id.tvName)).setText(datas.get(position).getName());
        return convertView;
    }
}
