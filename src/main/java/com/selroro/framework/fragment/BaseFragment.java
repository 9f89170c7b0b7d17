/*
 * Base fragment created reflectively from its class with string arguments. newInstance stores the
 * key list under ARGUMENT_KEY_SET plus each value as a string, and onCreate rebuilds params from
 * those keys. onCreateView inflates setContentLayout, binds ButterKnife and registers with
 * EventBus, then calls onAfterSetView; onDestroyView undoes the binding and registration. A
 * progress dialog is shown directly and closed by a 500 ms Rx timer that onDestroy cancels.
 */
package com.selroro.framework.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selroro.framework.obj.event.ExitLoginEvent;
import com.selroro.framework.widgets.ProgressBarDialog;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.ArrayList;
import java.util.HashMap;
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
 * @title: BaseFragment
 * @description: Fragment的基类
 */

public abstract class BaseFragment extends RxFragment {
    /**
     * Arguments中存储参数key列表的键
     */
    private static final String ARGUMENT_KEY_SET = "key_set";

    /**
     * butterknife
     */
    private Unbinder bind;

    /**
     * fragment根布局
     */
    protected View parentView;
    /**
     * 接收参数列表
     */
    protected Map<String, String> params;

    /**
     * 进度条
     */
    private ProgressBarDialog progressDialog;

    /**
     * 延时关闭进度条的订阅
     */
    private Subscription dismissSubscription;

    /**
     * 单个Fragment
     */
    public static BaseFragment newInstance(Class type) {
        // With no keys no arguments are set, so params stays null.
        return newInstance(type, null, null);
    }


    /**
     * 获取不同参数的单个Fragment
     *
     * @param type Fragment的class
     * @param keys Fragment的所需的参数的key
     * @param mMap Fragment的所需的参数
     */
    public static BaseFragment newInstance(Class type, ArrayList<String> keys, Map<String, String> mMap) {
        Object instance = null;
        try {
            // Class.newInstance needs an accessible no-argument constructor; reflection failures
            // are rethrown as IllegalArgumentException with the cause. The type check also rejects
            // classes that are not BaseFragment.
            instance = type.newInstance();
            if (!(instance instanceof BaseFragment))
                throw new IllegalArgumentException(
                        "Not is BaseFragment or Not It\'s Child!");
        } catch (java.lang.InstantiationException e) {
            throw new IllegalArgumentException("Cannot instantiate " + type, e);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException("Cannot access constructor of " + type, e);
        }
        BaseFragment mInstance = (BaseFragment) instance;

        // Arguments are written only for a non-empty key list, and a null mMap then throws
        // NullPointerException. Every entry of mMap is stored, but only listed keys come back:
        // keys [id] with map {id, name} stores both, yet params holds only id.
        if (keys != null && keys.size() > 0) {
            Bundle b = new Bundle();
            b.putSerializable(ARGUMENT_KEY_SET, keys);
            for (String key : mMap.keySet()) {
                b.putString(key, mMap.get(key));
            }
            mInstance.setArguments(b);
        }

        return mInstance;
    }


    /**
     * 获取Argument数据
     */
    private void getArgumentData() {
        if (getArguments() != null) {//获取参数列表
            // A key listed but absent from the bundle maps to null. An absent or empty list leaves
            // params null.
            ArrayList<String> args = (ArrayList<String>) getArguments().getSerializable(ARGUMENT_KEY_SET);
            if (args != null && args.size() > 0) {
                Map<String, String> m = new HashMap<String, String>();
                for (int i = 0; i < args.size(); i++) {
                    String key = args.get(i);
                    m.put(key, getArguments().getString(key));
                }
                params = m;
            }

        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取Argument数据
        getArgumentData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view itself. Registering
        // here means a second onCreateView without onDestroyView would register twice, which
        // EventBus rejects.
        parentView = inflater.inflate(setContentLayout(), container, false);
        //  绑定ButterKnife框架
        bind = ButterKnife.bind(this, parentView);
        // eventbus 监听
        EventBus.getDefault().register(this);

        onAfterSetView(parentView);//绑定之后
        return parentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //取消ButterKnife监听
        bind.unbind();
        // Registration lives only as long as the view, so events posted while the view is gone are
        // not received.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        // Cancels a pending dismiss so it cannot touch the dialog after destruction.
        if (dismissSubscription != null)
            dismissSubscription.unsubscribe();
        super.onDestroy();
    }


    /**
     * 设置内容安排，具体实现由子类实现
     *
     * @return 布局样式
     */
    protected abstract int setContentLayout();

    /**
     * Runs after binding, with the inflated root, so bound fields are usable here.
     */
    protected void onAfterSetView(View contextView) {
    }

    /**
     * 退出登录事件，子类可复写处理
     *
     * @param e EventBus传递的事件
     */
    @Subscribe
    public void onEvent(ExitLoginEvent e) {

    }

    public ProgressBarDialog showProgressDialog() {
        return showProgressDialog(true);
    }

    public ProgressBarDialog showProgressDialog(boolean isCanDismiss) {
        // Cancelling first keeps an older dialog from staying on screen unreferenced.
        if (progressDialog != null)
            progressDialog.cancel();
        progressDialog = ProgressBarDialog
                .createDialog(getContext());
        progressDialog.setCancelable(isCanDismiss);
        progressDialog.show();
        return progressDialog;
    }

    public void dismissProgressDialog() {
        // The delay is fixed at 500 ms and delivered on the main thread. Each call overwrites the
        // subscription, so onDestroy cancels only the latest timer.
        dismissSubscription = Observable.timer(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onCompleted();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                });
    }
}
