/*
 * Activity base that creates and links a presenter and a model once its view is set, but only when
 * the activity implements BaseView. It releases the presenter's subscriptions on destroy.
 */
package com.selroro.framework.mvp;

import com.selroro.framework.activity.BaseActivity;
import com.selroro.framework.tools.InstanceUtil;

public abstract class BaseMVPActivity<P extends BasePresenter, M extends BaseModel> extends BaseActivity {
    protected P mPresenter;
    protected M mModel;

    @Override
    protected void onAfterSetView() {
        super.onAfterSetView();

        if (this instanceof BaseView) {
            // The presenter and the model come from InstanceUtil.getInstance with indexes 0 and 1.
            // initVM then gives the presenter both this view and the model.
            mPresenter = InstanceUtil.getInstance(this, 0);
            mModel = InstanceUtil.getInstance(this, 1);
            mPresenter.initVM(this, mModel);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is null when the activity does not implement BaseView, because onAfterSetView then
        // creates no presenter.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
}
