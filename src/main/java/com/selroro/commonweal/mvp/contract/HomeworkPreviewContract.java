/*
 * Declares the preview contract. Its presenter takes a list of preview images and a key, and it
 * reuses the homework video Model as its model type. The view adds nothing to BaseView.
 */
package com.selroro.commonweal.mvp.contract;

import com.selroro.commonweal.bean.PreviewImageInfo;
import com.selroro.framework.mvp.BasePresenter;
import com.selroro.framework.mvp.BaseView;

import java.util.ArrayList;

public interface HomeworkPreviewContract {

    abstract class Presenter extends BasePresenter<View, HomeworkVideoContract.Model> {
        public abstract void submitFailImage(ArrayList<PreviewImageInfo> previewImageList, String key);
    }

    interface View extends BaseView {

    }
}
