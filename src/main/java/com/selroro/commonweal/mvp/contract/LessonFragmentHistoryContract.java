/*
 * Declares the contract for the lesson history list. The presenter's loadData takes no arguments,
 * and the model fetches the history through a Subscriber. The fragment view gets either a
 * WaitLessonData list or an empty signal.
 */
package com.selroro.commonweal.mvp.contract;

import com.selroro.commonweal.bean.WaitLessonData;
import com.selroro.framework.mvp.BaseFragmentView;
import com.selroro.framework.mvp.BaseModel;
import com.selroro.framework.mvp.BasePresenter;

import java.util.List;

import rx.Subscriber;

public interface LessonFragmentHistoryContract {

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void loadData();
    }

    interface Model extends BaseModel {

        void loadHistory(Subscriber subscriber);
    }

    interface View extends BaseFragmentView {

        void onLoadData(List<WaitLessonData> waitLessonData);

        void onLoadEmpty();

    }
}
