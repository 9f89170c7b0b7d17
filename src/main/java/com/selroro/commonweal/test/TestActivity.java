/*
 * Tests nested page-navigation events. Each of the first three handlers builds an inner
 * PageNavEvent marked for forwarding, wraps it as the "page_nav_event" parameter of an outer event
 * that keeps TestActivity and Test2Activity, and posts the outer event on the default EventBus.
 * The inner events differ in their keep list and in which activity is allowed to forward them. The
 * fourth handler posts a plain jump back to this activity.
 */
package com.selroro.commonweal.test;

import android.os.Bundle;
import android.view.View;

import com.selroro.commonweal.R;
import com.selroro.framework.activity.BaseActivity;
import com.selroro.framework.obj.event.PageNavEvent;

import org.greenrobot.eventbus.EventBus;

public class TestActivity extends BaseActivity {

    @Override
    protected int setContentLayout() {
        return R.layout.activity_test;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {

    }

    public void pageNav1(View view){
        // The inner event is only built, never posted here; setTransmit(true) and
        // setAcceptTransmitClass name Test2Activity as the one allowed to forward it after the
        // outer event has been handled.
        PageNavEvent test1 = new PageNavEvent(
                0,
                TestActivity.class)
                .setTransmit(true)
                .setAcceptTransmitClass(Test2Activity.class);

        //跳转事件中携带test1，交由Test2Activity转发
        EventBus.getDefault().post(new PageNavEvent(
                2,
                TestActivity.class,
                Test2Activity.class).putParams("page_nav_event",test1));
    }

    public void pageNav2(View view){
        // Here the inner event itself keeps Test2Activity and Test3Activity, so the forwarded step
        // trims the stack again instead of jumping.
        PageNavEvent test1 = new PageNavEvent(
                2,
                Test2Activity.class,
                Test3Activity.class)
                .setTransmit(true)
                .setAcceptTransmitClass(Test2Activity.class);

        EventBus.getDefault().post(new PageNavEvent(
                2,
                TestActivity.class,
                Test2Activity.class).putParams("page_nav_event",test1));
    }

    public void pageNav3(View view){
        // The accepting class is Test3Activity while the outer event keeps only TestActivity and
        // Test2Activity, so this tests forwarding by an activity that is not in the kept set.
        PageNavEvent test1 = new PageNavEvent(
                0,
                Test2Activity.class)
                .setTransmit(true)
                .setAcceptTransmitClass(Test3Activity.class);

        EventBus.getDefault().post(new PageNavEvent(
                2,
                TestActivity.class,
                Test2Activity.class).putParams("page_nav_event",test1));
    }

    public void pageNav4(View view){
        // Unlike the other handlers, this one carries no nested event.
        EventBus.getDefault().post(new PageNavEvent(0,TestActivity.class));
    }
}
