/*
 * Loads one homework's detail and feeds the view in steps: the first voice recording, the homework
 * status, then the image pager and the indices of images that carry corrections. Each image
 * becomes a PhotoInfo that prefers the corrected picture. getDotMsg marks the pager positions that
 * have a correction, using the same order as the pager. loadSuccess is reached only when both the
 * result and its image list are non-null.
 */
package com.selroro.commonweal.mvp.presenter;

import android.text.TextUtils;

import com.selroro.commonweal.bean.HomeworkDetailInfo;
import com.selroro.commonweal.bean.HomeworkImageItemInfo;
import com.selroro.commonweal.mvp.contract.HomeworkDetailContract;
import com.selroro.commonweal.tools.task.PhotoInfo;
import com.selroro.framework.network.response.HttpResultSubscriber;

import java.util.ArrayList;
import java.util.List;

public class HomeworkDetailPresenter extends HomeworkDetailContract.Presenter {

    @Override
    public void getDetailInfo(String homework_id) {
        mModel.homeworkDetailInfo(homework_id, new HttpResultSubscriber<HomeworkDetailInfo>() {
            @Override
            public void onSuccess(HomeworkDetailInfo homeworkDetailInfo) {
                if (homeworkDetailInfo != null) {
                    // Only the first talk entry is used. The third argument is the duration times
                    // ten plus thirty, so a duration of "12" gives 150. A duration that is not an
                    // integer string makes parseInt throw NumberFormatException.
                    if (homeworkDetailInfo.getTalk() != null && homeworkDetailInfo.getTalk().size() > 0) {
                        mView.totalMessage(homeworkDetailInfo.getTalk().get(0).getUrl(), homeworkDetailInfo.getTalk().get(0).getDuration(), Integer.parseInt(homeworkDetailInfo.getTalk().get(0).getDuration()) * 10 + 30);
                    }

                    //作业状态
                    mView.homeworkStatus(homeworkDetailInfo.getStatus());

                    // Without an image list there are no pages or dots to build.
                    if (homeworkDetailInfo.getImgs() == null) {
                        return;
                    }
                    //照片列表
                    mView.pagerMassage(homeworkDetailInfo.getImgs(), getPhotoList(homeworkDetailInfo.getImgs()));

                    //有评语图片坐标
                    if (homeworkDetailInfo.getImgs() != null) {
                        mView.dotMassage(getDotMsg(homeworkDetailInfo.getImgs()));
                    }

                    // A homework without an image list returns earlier, so the view gets its
                    // status but no loadSuccess.
                    mView.loadSuccess();
                }
            }

            @Override
            public void _onError(int _code, String _errorMessage) {

            }
        });

    }

    /**
     * Returns the pager positions of images that have a non-empty corrected picture or at least
     * one point comment. For images [plain, corrected, plain with one comment] it returns [1, 2].
     * The positions line up with getPhotoList, which keeps the same order.
     */
    private List<Integer> getDotMsg(List<HomeworkImageItemInfo> homeworkImgs) {
        List<Integer> integers = new ArrayList<>();
        for (int i = 0; i < homeworkImgs.size(); i++) {
            if (!TextUtils.isEmpty(homeworkImgs.get(i).getCorrect_pic_url()) || (homeworkImgs.get(i).getPointcmt() != null && homeworkImgs.get(i).getPointcmt().size() > 0)) {
                integers.add(i);
            }
        }
        return integers;
    }


    private List<PhotoInfo> getPhotoList(List<HomeworkImageItemInfo> homeworkImgs) {
        List<PhotoInfo> photoInfos = new ArrayList<>();
        for (int i = 0; i < homeworkImgs.size(); i++) {
            photoInfos.add(ImageToPhoto(homeworkImgs.get(i)));
        }
        return photoInfos;
    }

    /**
     * The corrected URL wins for both fields when present; otherwise the display and raw URL are
     * both picurl. The image id is copied in either case.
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
