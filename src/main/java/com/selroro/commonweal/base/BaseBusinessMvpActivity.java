package com.selroro.commonweal.base;

import com.selroro.framework.mvp.BaseMVPActivity;
import com.selroro.framework.mvp.BaseModel;
import com.selroro.framework.mvp.BasePresenter;

/**
 * MVPActivity基类
 *
 */

public abstract class BaseBusinessMvpActivity<P extends BasePresenter, M extends BaseModel> extends BaseMVPActivity<P, M> {

}
