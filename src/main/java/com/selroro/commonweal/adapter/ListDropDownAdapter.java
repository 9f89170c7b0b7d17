/*
 * Supplies a drop-down list of classes, showing each class's sname as a single text row. The row
 * at checkItemPosition is highlighted in a distinct color and the others use the default color.
 * Callers move the highlight with setCheckItem, which triggers a redraw of the list.
 */
package com.selroro.commonweal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selroro.commonweal.R;
import com.selroro.commonweal.bean.ClassInfoData;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认的下拉列表展示数据适配器，仅提供显示title
 */

public class ListDropDownAdapter extends BaseAdapter {
    private Context context;
    private List<ClassInfoData> data = new ArrayList<>();
    /**
     * Starts at 0 so the first row is highlighted before any selection is made; -1 turns the
     * highlight off for every row.
     */
    private int checkItemPosition = 0;

    public ListDropDownAdapter(Context context, List<ClassInfoData> data) {
        this.context = context;
        // The given list replaces the empty default, so a null argument leaves data null. getCount
        // then reports 0, so the list never asks for a row.
        this.data = data;
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public ClassInfoData getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows reuse the holder stored in the view's tag, which avoids a second
        // findViewById. New rows inflate the layout and attach a new holder.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_default_drop_down, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        fillValue(position, holder);
        return convertView;
    }

    private void fillValue(int position, ViewHolder holder) {
        holder.mText.setText(data.get(position).sname);

        if (checkItemPosition != -1) {
            if (checkItemPosition == position) {
                holder.mText.setTextColor(context.getResources().getColor(R.color.text_F5A623));
            } else {
                holder.mText.setTextColor(context.getResources().getColor(R.color.text_4A4A4A));
            }
        } else {
            holder.mText.setTextColor(context.getResources().getColor(R.color.text_4A4A4A));
        }
    }

    static class ViewHolder {
        TextView mText;

        ViewHolder(View view) {
            mText =  view.findViewById(R.id.text);
        }
    }

}
