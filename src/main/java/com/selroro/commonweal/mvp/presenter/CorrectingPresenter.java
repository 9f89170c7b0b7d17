/*
 * Loads a homework's images for correction and sends the marked score and remark back.
 * getHomeworkInfo shows a dialog, asks the model for the homework and turns each image into a
 * PhotoInfo for the view's pager. submitCorrectInfo forwards the grading and reports success or
 * failure. The view and model, mView and mModel, come from the contract's Presenter base.
 */
package com.selroro.commonweal.mvp.presenter;

import android.text.TextUtils;

import com.selroro.commonweal.bean.HomeworkDetailInfo;
import com.selroro.commonweal.bean.HomeworkImageItemInfo;
import com.selroro.commonweal.mvp.contract.CorrectingContract;
import com.selroro.commonweal.tools.task.PhotoInfo;
import com.selroro.framework.network.response.HttpResultSubscriber;

import java.util.ArrayList;
import java.util.List;

public class CorrectingPresenter extends CorrectingContract.Presenter {

    @Override
    public void getHomeworkInfo(String homework_id) {

        // The dialog is hidden in both onSuccess and _onError, so each showDialog here is matched
        // by one hideDialog.
        mView.showDialog();

        mModel.homeworkInfo(homework_id, new HttpResultSubscriber<HomeworkDetailInfo>() {
            @Override
            public void onSuccess(HomeworkDetailInfo homeworkDetailInfo) {
                // A null body still hides the dialog but calls neither pagerMassage nor
                // loadSuccess, so loadSuccess fires only when data arrived.
                if (homeworkDetailInfo != null) {
                    mView.pagerMassage(getPhotoList(homeworkDetailInfo.getImgs()));
                    mView.loadSuccess();
                }
                mView.hideDialog();
            }

            @Override
            public void _onError(int _code, String _errorMessage) {
                mView.hideDialog();
            }
        });
    }

    @Override
    public void submitCorrectInfo(String homeworkId, String score, String remark) {

        // No dialog is shown for this request; the view learns the outcome only through
        // submitSuccess or submitFail.
        mModel.submitCorrectInfo(homeworkId, score, remark, new HttpResultSubscriber() {
            @Override
            public void onSuccess(Object o) {
                mView.submitSuccess();
            }

            @Override
            public void _onError(int _code, String _errorMessage) {
                mView.submitFail();
            }
        });
    }

    /**
     * It keeps the server order, so pager position i is image i, and a null or empty list gives an
     * empty pager.
     */
    private ArrayList<PhotoInfo> getPhotoList(List<HomeworkImageItemInfo> homeworkImgs) {
        ArrayList<PhotoInfo> photoInfos = new ArrayList<>();
        if (homeworkImgs == null) {
            return photoInfos;
        }
        for (int i = 0; i < homeworkImgs.size(); i++) {
            photoInfos.add(ImageToPhoto(homeworkImgs.get(i)));
        }
        return photoInfos;
    }

    /**
     * A non-empty corrected URL replaces the original for both the display and raw URL; otherwise
     * both come from picurl. For example, picurl a.jpg with correct_pic_url b.jpg gives b.jpg for
     * both fields.
     */
    private PhotoInfo ImageToPhoto(HomeworkImageItemInfo imageItemInfo) {
        PhotoInfo info = new PhotoInfo();
        info.setRawUrl(imageItemInfo.getPicurl());
        if(!TextUtils.isEmpty(imageItemInfo.getCorrect_pic_url())){
            info.setPhotoUrl(imageItemInfo.getCorrect_pic_url());
            info.setRawUrl(imageItemInfo.getCorrect_pic_url());
        }else {
            info.setPhotoUrl(imageItemInfo.getPicurl());
        }
        info.setImageId(imageItemInfo.getPicid());
        return info;
    }
}
