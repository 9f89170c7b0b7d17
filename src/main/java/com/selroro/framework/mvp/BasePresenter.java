package com.selroro.framework.mvp;

/**
 * Presenter base of the MVP screens: BaseMVPActivity/BaseMVPFragment build the presenter and the
 * model by reflection and hand both in through initVM before startAction runs.
 */
public abstract class BasePresenter<V, M> {

    protected V mView;

    protected M mModel;

    public void initVM(V view, M model) {
        this.mView = view;
        this.mModel = model;
    }

    /**
     * Called from BaseMVPActivity.onDestroy and BaseMVPFragment.onDestroyView. The view and model
     * are kept, because replies that are still under way call back into mView; presenters that
     * hold subscriptions end them here.
     */
    public void unSubscribe() {
    }
}
