/*
 * Pages through a fixed list of CorrectingContentFragment objects by adding and removing each
 * one's root view directly in the ViewPager container, without a FragmentManager. The key that
 * instantiateItem returns is that same root view, which is why isViewFromObject can compare by
 * identity.
 */
package com.selroro.commonweal.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.selroro.commonweal.ui.correct.CorrectingContentFragment;

import java.util.List;

public class CorrectingContentFragmentPagerAdapter extends PagerAdapter{

    List<CorrectingContentFragment> list ;
    public CorrectingContentFragmentPagerAdapter(List<CorrectingContentFragment> list) {
        this.list = list ;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(list.get(position).getRootView());
        return list.get(position).getRootView();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(list.get(position).getRootView());
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
