/*
 * Declares the contract for the full lesson list. The presenter's loadData takes no arguments, and
 * the model fetches through a Subscriber. The fragment view gets either a TotalLessonData list or
 * an empty signal.
 */
package com.selroro.commonweal.mvp.contract;

import com.selroro.commonweal.bean.TotalLessonData;
import com.selroro.framework.mvp.BaseFragmentView;
import com.selroro.framework.mvp.BaseModel;
import com.selroro.framework.mvp.BasePresenter;

import java.util.List;

import rx.Subscriber;

public interface LessonFragmentTotalContract {

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void loadData();

    }

    interface Model extends BaseModel {

        void loadTotalData(Subscriber subscriber);
    }

    interface View extends BaseFragmentView {

        void onLoadData(List<TotalLessonData> list);

        void onLoadEmpty();
    }
}
