/*
 * Second target page for the navigation tests: one button calls the inherited gotoPageNav, and the
 * other posts a PageNavEvent that points back at this activity itself.
 */
package com.selroro.commonweal.test;

import android.os.Bundle;
import android.view.View;

import com.selroro.commonweal.R;
import com.selroro.framework.activity.BaseActivity;
import com.selroro.framework.obj.event.PageNavEvent;

import org.greenrobot.eventbus.EventBus;

public class Test3Activity extends BaseActivity {

    @Override
    protected int setContentLayout() {
        // The layout's buttons call the public pageNav methods by name, so their signatures must
        // stay as they are.
        return R.layout.activity_test3;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {

    }

    public void pageNav1(View view){
        gotoPageNav();
    }

    public void pageNav2(View view){
        //跳转到自己
        EventBus.getDefault().post(new PageNavEvent(0,Test3Activity.class));
    }
}
