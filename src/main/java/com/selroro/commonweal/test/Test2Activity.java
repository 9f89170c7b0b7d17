/*
 * Hosts buttons whose handlers send page-navigation requests over the default EventBus, each
 * describing a target or a set of activities to keep. The activity does not navigate itself:
 * whatever subscribes to PageNavEvent acts on the posted event. It is also the activity that
 * TestActivity hands forwarded events to.
 */
package com.selroro.commonweal.test;

import android.os.Bundle;
import android.view.View;

import com.selroro.commonweal.R;
import com.selroro.framework.activity.BaseActivity;
import com.selroro.framework.obj.event.PageNavEvent;

import org.greenrobot.eventbus.EventBus;

public class Test2Activity extends BaseActivity {

    @Override
    protected int setContentLayout() {
        // The layout supplies the views whose onClick attributes name the public pageNav methods
        // below, so each method must keep the single View parameter.
        return R.layout.activity_test2;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {

    }

    public void pageNav1(View view){
        // Delegates to the inherited gotoPageNav with no event of its own.
        gotoPageNav();
    }

    public void pageNav2(View view){
        //跳转到TestActivity页面
        EventBus.getDefault().post(new PageNavEvent(0,TestActivity.class));
    }

    public void pageNav3(View view){
        //保留Test2Activity、Test3Activity页面
        EventBus.getDefault().post(new PageNavEvent(2,Test2Activity.class,Test3Activity.class));
    }

    /**
     * Targets this same activity, so it checks how the navigation handler treats a jump to the
     * current page.
     */
    public void pageNav4(View view){
        //跳转到Test2Activity页面
        EventBus.getDefault().post(new PageNavEvent(0,Test2Activity.class));
    }
}
