/*
 * Adds no members; all behavior is inherited from LessonTabContract.Presenter.
 */
package com.selroro.commonweal.mvp.presenter;

import com.selroro.commonweal.mvp.contract.LessonTabContract;

public class LessonTabPresenter extends LessonTabContract.Presenter {
}
