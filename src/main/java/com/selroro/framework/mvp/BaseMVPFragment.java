/*
 * Fragment counterpart of the MVP activity base. After the view is created it builds a presenter
 * and a model when the fragment implements BaseFragmentView. It unsubscribes them when the
 * fragment's view is destroyed.
 */
package com.selroro.framework.mvp;

import android.view.View;

import com.selroro.framework.fragment.BaseFragment;
import com.selroro.framework.tools.InstanceUtil;

public abstract class BaseMVPFragment<T extends BasePresenter, E extends BaseModel> extends BaseFragment {
    protected T mPresenter;
    protected E mModel;

    @Override
    protected void onAfterSetView(View view) {
        super.onAfterSetView(view);
        if (this instanceof BaseFragmentView) {
            mPresenter = InstanceUtil.getInstance(this, 0);
            mModel = InstanceUtil.getInstance(this, 1);
            mPresenter.initVM(this, mModel);
        }
    }

    @Override
    public void onDestroyView() {
        // This runs before super.onDestroyView, so the presenter is released while the view still
        // exists. mPresenter is null for fragments that are not BaseFragmentView.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        super.onDestroyView();
    }
}
