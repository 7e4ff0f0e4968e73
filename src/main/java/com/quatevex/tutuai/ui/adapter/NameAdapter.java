/*
 * Base for single-line name lists: subclasses supply getName, and each row inflates
 * item_province_city once and sets its tvName text. setDatas swaps the list and redraws.
 */
package com.quatevex.tutuai.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatevex.tutuai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店筛选弹窗的列表：每行显示一项的名字（省份、城市）
 */
public abstract class NameAdapter<T> extends BaseAdapter {

    private Context context;
    /**
     * Starts empty, so getCount is 0 before setDatas is called.
     */
    protected List<T> datas = new ArrayList<>();

    public NameAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the passed list itself, not a copy, so later changes to it show on the next redraw.
     */
    public void setDatas(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    protected abstract String getName(T item);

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
        ((TextView) convertView.findViewById(R.id.tvName)).setText(getName(datas.get(position)));
        return convertView;
    }
}
