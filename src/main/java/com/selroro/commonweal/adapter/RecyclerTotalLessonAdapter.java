/*
 * Builds one course row: sets the course title, then rebuilds the row's section list by inflating
 * one child view for each entry in the item's section list. Each section title is coloured by its
 * coach status. The divider line is hidden on the last section only.
 */
package com.selroro.commonweal.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selroro.commonweal.R;
import com.selroro.commonweal.bean.TotalLessonData;
import com.selroro.framework.adapter.BaseRecyclerAdapter;
import com.selroro.framework.adapter.BaseViewHolder;

import java.util.List;

/**
 * 课程总表RecyclerViewAdapter
 */
public class RecyclerTotalLessonAdapter extends BaseRecyclerAdapter<TotalLessonData> {
    /**
     * Hands the context, list and row layout to the base adapter and keeps no state of its own.
     */
    public RecyclerTotalLessonAdapter(Context mContext, @Nullable List<TotalLessonData> data, @LayoutRes int layoutResId) {
        super(mContext, data, layoutResId);

    }

    @Override
    protected void convert(BaseViewHolder helper, final TotalLessonData item, int position, List<Object> payloads) {
        TextView titleTv = helper.getView(R.id.item_total_lesson_title_tv);
        LinearLayout sectionContent = helper.getView(R.id.item_total_section_content_llt);
        titleTv.setText(item.getTitle());
        // Row views are reused, so the children added for an earlier item must be removed first.
        // Without this, sections from several items would pile up in one row.
        sectionContent.removeAllViews();
        for (int i = 0; i < item.getSection_list().size(); i++) {
            // The child is inflated with a null parent, so it gets the container's default layout
            // params only when addView attaches it.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_section_content_layout, null);
            TextView sectionTitle = (TextView) view.findViewById(R.id.item_section_title_tv);
            sectionTitle.setText(item.getSection_list().get(i).getTitle());
            // A coach status of 4 picks the "look" colour. Any other value picks the "not look"
            // colour.
            if (item.getSection_list().get(i).getSection_status().getCoach_status() == 4) {
                sectionTitle.setTextColor(getContext().getResources().getColor(R.color.lesson_total_section_look_color));
            } else {
                sectionTitle.setTextColor(getContext().getResources().getColor(R.color.lesson_total_section_not_look_color));
            }
            // With 3 sections, indices 0 and 1 keep their line and index 2 loses it. Each child is
            // freshly inflated, so it needs no reset.
            if (i == item.getSection_list().size() - 1) {
                view.findViewById(R.id.item_section_line_view).setVisibility(View.GONE);
            }
            sectionContent.addView(view);
        }
    }
}
