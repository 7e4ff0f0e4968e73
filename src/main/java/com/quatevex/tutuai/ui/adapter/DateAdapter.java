/*
 * Fills a seven-column calendar grid from a rows-by-7 array of day numbers, where 0 is a blank
 * cell. Days found in the signed-date list are selected and tinted.
 */
package com.quatevex.tutuai.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到日历：一个月的日期，已签到的日子标出
 */
public class DateAdapter extends BaseAdapter {

    private Context context;
    private int[][] days;
    private String yearMonth;
    private List<String> signDate = new ArrayList<>();

    public DateAdapter(Context context, int[][] days, int year, int month) {
        this.context = context;
        this.days = days;
        // The key prefix is the year followed by a two-digit month. Day 7 of month 3 gives the
        // year then "0307", and signDate strings must match this exactly.
        this.yearMonth = String.format("%d%02d", year, month);
    }

    public void setSignDate(List<String> signDate) {
        this.signDate = signDate;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return days.length * 7;
    }

    @Override
    public Object getItem(int position) {
        // A flat index maps to row position/7 and column position%7, so position 9 is row 1,
        // column 2.
        return days[position / 7][position % 7];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvDay = convertView == null ? new TextView(context) : (TextView) convertView;
        tvDay.setGravity(Gravity.CENTER);
        int day = days[position / 7][position % 7];
        tvDay.setText(day == 0 ? "" : String.valueOf(day));
        boolean signed = day != 0 && signDate.contains(yearMonth + String.format("%02d", day));
        // Selection and background are set on every bind because a recycled cell may still show
        // the previous day's state.
        tvDay.setSelected(signed);
        tvDay.setBackgroundColor(signed ? Color.rgb(246, 200, 149) : Color.TRANSPARENT);
        return tvDay;
    }
}
