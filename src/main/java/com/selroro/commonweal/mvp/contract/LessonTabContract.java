/*
 * Declares an MVP contract for the lesson tab whose presenter, model and view add nothing to their
 * base types.
 */
package com.selroro.commonweal.mvp.contract;

import com.selroro.framework.mvp.BaseModel;
import com.selroro.framework.mvp.BasePresenter;
import com.selroro.framework.mvp.BaseView;

public interface LessonTabContract {

    abstract class Presenter extends BasePresenter<View, Model> {

    }

    interface Model extends BaseModel {

    }

    interface View extends BaseView {

    }
}
