/*
 * Base activity that runs a fixed startup sequence in onCreate. It reads a PageNavEvent from the
 * intent, calls onBeforeSetView, sets the layout from setContentLayout, binds ButterKnife, then
 * calls onAfterSetView and startAction, registers with the default EventBus and calls
 * startEventBusAction. Navigation is driven by events: pageNav finishes, refreshes or starts
 * another activity for a PageNavEvent aimed at this class, passing along a carried event, and
 * gotoPageNav re-posts the carried event once it reaches its accepting class. An ExitLoginEvent
 * finishes every registered activity whose isRespondExitLogin flag is set. A progress dialog is
 * shown directly and closed after a delay by an Rx timer, which onDestroy cancels along with the
 * EventBus registration.
 */
package com.selroro.framework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import butterknife.ButterKnife;

import com.selroro.framework.obj.event.ExitLoginEvent;
import com.selroro.framework.obj.event.PageNavEvent;
import com.selroro.framework.tools.DebugTools;
import com.selroro.framework.tools.SPHelper;
import com.selroro.framework.widgets.ProgressBarDialog;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @title: BaseActivity
 * @description: Activity的基类
 */

public abstract class BaseActivity extends RxAppCompatActivity {


    /**
     * 退出时结束页面的标识
     */
    public boolean isRespondExitLogin = true;
    /**
     * Set only by getIntentData from the "page_nav_event" extra, so it is null when the extra is
     * absent. While its transmit flag is true, pageNav hands it on to the next activity or
     * gotoPageNav re-posts it.
     */
    protected PageNavEvent pageNavEvent;
    /**
     * At most one dialog is referenced; showing a new one cancels the previous one first.
     */
    private ProgressBarDialog progressDialog;
    /**
     * 延时关闭进度条的订阅
     */
    private Subscription dismissSubscription;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. pageNavEvent is read before any hook, so subclasses can use it in
        // onBeforeSetView. ButterKnife binds only after setContentView has created the views.
        // EventBus registration comes after startAction, so events posted during startAction do
        // not reach this activity.
        super.onCreate(savedInstanceState);


        //  初始化Debug
        DebugTools.init(true);
        //   获取intent数据
        getIntentData();
        // 绑定布局前事件
        onBeforeSetView();
        // 绑定布局
        setContentView(setContentLayout());
        // 绑定ButterKnife框架
        ButterKnife.bind(this);


        // 绑定布局后事件
        onAfterSetView();


        // 执行相关的action
        startAction(savedInstanceState);


        // eventbus 监听
        EventBus.getDefault().register(this);
        // 子类中所有的eventbus监听事件
        startEventBusAction();

        // 初始化SharedPreferences
        SPHelper.init(getApplication());
    }


    /**
     * 获取intent数据
     */

    private void getIntentData() {
        // getSerializableExtra returns null for a missing key, which leaves pageNavEvent null; an
        // extra of another type under that key makes the cast throw ClassCastException.
        if (getIntent() != null) {
            //尝试从Intent中获取数据
            pageNavEvent = (PageNavEvent) getIntent().getSerializableExtra("page_nav_event");

        }
    }

    /**
     * 需要保存的内容，配对RestoreInstanceState(Bundle state)使用
     *
     * @param state act需要保存的内容
     */
    @Override
    protected void onSaveInstanceState(Bundle state) {
        // The subclass writes its state into the bundle before the framework stores it.
        saveInstanceState(state);
        super.onSaveInstanceState(state);
    }


    /**
     * 保存的内容，配对onSaveInstanceState(Bundle state)使用
     *
     * @param state 保存的内容【null 或者 数据】
     */
    @Override
    protected void onRestoreInstanceState(Bundle state) {
        // The framework restores view state first, then the subclass restores its own values.
        super.onRestoreInstanceState(state);
        restoreInstanceState(state);
    }

    /**
     * 设置应用层的action，在setView之后调用
     */
    protected abstract void startAction(Bundle savedInstanceState);


    /**
     * Activity被复用时接收新的intent
     *
     * @param intent 新的intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // super.onNewIntent does not replace getIntent(), and pageNavEvent is not re-read here;
        // subclasses must take what they need from the intent passed in.
        newIntent(intent);
    }

    /**
     * 返回键
     */
    protected void onKeyBack() {
        // Default back handling closes the page; subclasses override it to intercept back.
        finish();
    }

    /**
     * home键
     */
    protected void onKeyHome() {

    }

    /**
     * 菜单键
     */
    protected void onKeyMenu() {

    }


    /**
     * 点击监听事件,
     *
     * @param keyCode key
     * @param event   事件
     * @return 始终返回false
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Dispatches to the three overridable hooks. It returns false for every key and never
        // calls super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onKeyBack();
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            onKeyHome();
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            onKeyMenu();
        }
        return false;
    }


    /**
     * 退出时所有的Act都检测存活
     * 注意：此退出不一定是登录的act退出是自己项目中的所有act，所以如果我们退出登录后跳转至其他act也要将相应的act杀死
     *
     * @param e
     */
    @Subscribe
    public void exitLogin(ExitLoginEvent e) {
        // Every registered activity receives this event. Only those with the flag set finish, but
        // exitLoginCall runs in all of them.
        if (isRespondExitLogin) {
            finish();
        }
        exitLoginCall();
    }

    /**
     * 判断传递过来的类是否当前对象存在
     *
     * @param targrtClass 判定的类型
     * @return true 存在当前对象 false 不存在对应的类
     */
    protected boolean isCurrentObject(Class targrtClass) {
        // Only simple names are compared, so same-named classes in different packages match. A
        // null target yields a null name, which is unequal to any non-null current name.
        String currentClassName = getClass().getSimpleName();
        String targetClassName = targrtClass != null ? targrtClass.getSimpleName() : null;
        return TextUtils.equals(currentClassName, targetClassName);
    }


    /**
     * 获取当前act存在的代理页面跳转类接口
     * 该接口只传递，不获取，不执行任何操作
     * 当前Act -》接口通知－》执行action
     * 以此来执行前一个存在和携带的事件
     */
    protected void gotoPageNav() {
        // Passing false makes the posted event handled by pageNav instead of being relayed
        // further.
        gotoPageNav(false);
    }

    /**
     * 获取当前act存在的代理页面跳转类接口
     *
     * @param isTransmit 是否需要传递到下一个Act间
     *                   true 传递
     *                   false 结束
     */
    protected void gotoPageNav(boolean isTransmit) {
        //当前对象是Event中定义的【接收处理】类时，发出自己的Event
        if (pageNavEvent != null && pageNavEvent.isTransmit() && isCurrentObject(pageNavEvent.getAcceptTransmitClass())) {
            // This mutates the shared event object itself. With isTransmit false, every registered
            // activity's pageNav checks it against its own class and the matching ones act on its
            // type.
            pageNavEvent.setTransmit(isTransmit);
            EventBus.getDefault().post(pageNavEvent);
        }
    }


    /**
     * 页面导航通过事件传递交互
     * 执行PageNavEvent事件中的属性action
     *
     * @param e
     */
    @Subscribe
    public void pageNav(PageNavEvent e) {
        //eventbus下是否传递，（只继承不传递）
        if (!e.isTransmit()) {
            // 判定当前对象是否是需要处理该Event
            if (isCurrentObject(e.getEventClass())) {
                // Types are 0 finish, 1 onRefresh, 2 start getTargetClass; any other value is
                // ignored. Events still marked transmitting never reach this switch.
                switch (e.getType()) {
                    case 0:
                        DebugTools.getInstance().logTools("PAGE", "关闭");
                        finish();
                        break;
                    case 1:
                        DebugTools.getInstance().logTools("PAGE", "刷新");
                        onRefresh();
                        break;
                    case 2:
                        DebugTools.getInstance().logTools("PAGE", "跳");
                        if (pageNavEvent != null && pageNavEvent.isTransmit()) {
                            if (!isCurrentObject(pageNavEvent.getAcceptTransmitClass())) {
                                // If this activity carries a transmitting event and is not its
                                // acceptor, the event is attached under the key getIntentData
                                // reads. The next activity then carries it, relaying the event
                                // along the chain until the accepting class calls gotoPageNav.
                                e.putParams("page_nav_event", pageNavEvent);
                            }
                        }
                        // Uses the map-based overload below, which copies both parameter maps into
                        // the intent.
                        startActivity(e.getTargetClass(), e.getParams(), e.getParamsSerializable());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 统一的跳转方法
     *
     * @param targetClass        目标类
     * @param params             跳转过程中携带参数
     * @param paramsSerializable 跳转中存放实体类
     */
    public void startActivity(Class targetClass, Map<String, String> params, Map<String, Serializable> paramsSerializable) {
        // String extras are written first, then Serializable ones. A key present in both maps ends
        // up with the Serializable value, because putExtra replaces it. Null or empty maps are
        // skipped.
        Intent intent = new Intent(this, targetClass);
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                intent.putExtra(key, params.get(key));
            }
        }
        if (paramsSerializable != null && paramsSerializable.size() > 0) {
            for (String key : paramsSerializable.keySet()) {
                intent.putExtra(key, paramsSerializable.get(key));
            }
        }
        startActivity(intent);
    }

    /**
     * 加载对话框代码后，需要在onDestroy()中dismiss即可
     */
    public ProgressBarDialog showProgressDialog() {
        return showProgressDialog(true);
    }

    /**
     * 加载对话框代码后，需要在onDestroy()中dismiss即可
     */
    public ProgressBarDialog showProgressDialog(boolean isCanDismiss) {
        // Cancelling before replacing keeps an older dialog from staying on screen unreferenced.
        if (progressDialog != null)
            progressDialog.cancel();
        progressDialog = ProgressBarDialog
                .createDialog(BaseActivity.this);
        progressDialog.setCancelable(isCanDismiss);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * 关闭对话框
     */
    public void dismissProgressDialog() {
        // The default delay is 500 ms.
        dismissProgressDialog(500L);
    }

    /**
     * 关闭对话框
     */
    public void dismissProgressDialog(boolean isResult) {
        // true takes the 500 ms delayed path; false dismisses immediately, and only if the dialog
        // is showing.
        if (isResult) dismissProgressDialog();
        else if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }


    /**
     * @param millSecond 延时关闭dialog
     */
    public void dismissProgressDialog(long millSecond) {
        // The timer emits once after the delay and is delivered on the main thread, where dialogs
        // may be touched. Each call overwrites the field, so onDestroy cancels the most recent
        // timer.
        dismissSubscription = Observable.timer(millSecond, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError falls through to the empty onCompleted, so timer errors are
                        // silently dropped.
                        onCompleted();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // The check runs when the timer fires, so it acts on whatever dialog is
                        // current then, including one shown after the dismiss call.
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate. Unsubscribing keeps a pending dismiss from
        // firing after destruction.
        EventBus.getDefault().unregister(this);
        if (dismissSubscription != null)
            dismissSubscription.unsubscribe();

    }


    /**
     * 退出登陆后回调
     */
    public void exitLoginCall() {
    }


    /**
     * 保存的内容，用于onRestoreInstanceState(Bundle state)中恢复
     * 恢复界面的运行状态 例如：播放器的上次播放的播放毫秒数
     *
     * @param instanceState null 或者 数据
     */
    protected void restoreInstanceState(Bundle instanceState) {
    }

    /**
     * 需要保存的内容，用于onSaveInstanceState(Bundle state)使用
     * 保存界面的运行状态 例如：播放器的播放毫秒数
     *
     * @param outState act需要保存的内容
     */
    protected void saveInstanceState(Bundle outState) {
    }


    /**
     * 第一次加载View，然后执行代码，用于绑定事件等操作
     */
    protected void onAfterSetView() {
    }

    /**
     * 绑定View之前事件
     */
    protected void onBeforeSetView() {

    }

    /**
     * 获取视图
     *
     * @return 布局资源ID
     */
    protected abstract int setContentLayout();


    /**
     * 具体的跳转执行后，刷新操作
     */
    protected void onRefresh() {

    }

    /**
     * 复写该函数，用于处理Eventbus订阅事件
     */
    protected void startEventBusAction() {

    }


    /**
     * 复写该函数，处理Activity被复用时传入的新intent
     *
     * @param intent 新的intent
     */
    protected void newIntent(Intent intent) {

    }
}
