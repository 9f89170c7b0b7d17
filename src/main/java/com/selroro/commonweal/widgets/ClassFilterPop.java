package com.selroro.commonweal.widgets;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.selroro.commonweal.R;
import com.selroro.commonweal.adapter.ListDropDownAdapter;
import com.selroro.commonweal.bean.ClassInfoData;
import com.selroro.commonweal.event.RefreshSelectClassEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 班主任首页的班级筛选下拉框。
 * It shows the caller's list as it is at show time (the caller fills the same list later). Picking
 * a class highlights it, posts RefreshSelectClassEvent(classesid, sname), which the screen and its
 * two lesson lists subscribe to, and closes the pop.
 */
public class ClassFilterPop extends PopupWindow {
    private final ListDropDownAdapter adapter;

    public ClassFilterPop(Context context, final List<ClassInfoData> classList) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_class_filter, null);
        ListView listView = (ListView) view.findViewById(R.id.class_filter_list);
        adapter = new ListDropDownAdapter(context, classList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                adapter.setCheckItem(position);
                ClassInfoData data = classList.get(position);
                EventBus.getDefault().post(new RefreshSelectClassEvent(data.getClassesid(), data.getSname()));
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background lets outside touches and back dismiss the pop.
        setBackgroundDrawable(new PaintDrawable(0));
    }

    @Override
    public void showAsDropDown(View anchor) {
        adapter.notifyDataSetChanged();
        super.showAsDropDown(anchor);
    }
}
