/*
 * Retries the upload of each preview image whose status is -1 for one homework. Each retried image
 * is set to 0 before its request. It ends as 1 when the server returns a photo time, or -1
 * otherwise. The updated PreviewImageInfo is then posted on the default EventBus so subscribers
 * can refresh it.
 */
package com.selroro.commonweal.mvp.presenter;

import com.selroro.commonweal.bean.HomeworkUploadResultData;
import com.selroro.commonweal.bean.PreviewImageInfo;
import com.selroro.commonweal.mvp.contract.HomeworkPreviewContract;
import com.selroro.framework.network.response.HttpResultSubscriber;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class HomeworkPreviewPresenter extends HomeworkPreviewContract.Presenter {
    @Override
    public void submitFailImage(ArrayList<PreviewImageInfo> imageInfos,String homework_id) {
        for(final PreviewImageInfo info:imageInfos){
            if(info.getStatus()==-1){
                // Marking the image 0 first means a second call made while this upload runs skips
                // it instead of sending it twice.
                info.setStatus(0);
                mModel.uploadImage(homework_id, new File(info.getImagePath()), info.getImageTime(), new HttpResultSubscriber<HomeworkUploadResultData>() {
                    @Override
                    public void onSuccess(HomeworkUploadResultData homeworkUploadResultData) {
                        if (homeworkUploadResultData!=null && homeworkUploadResultData.getPhoto_time()!=null) {
                            info.setStatus(1);
                        }else{
                            info.setStatus(-1);
                        }
                    }

                    @Override
                    public void _onError(int _code, String _errorMessage) {
                        info.setStatus(-1);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The status is set in onSuccess before this post, so subscribers receive
                        // 1 or -1 rather than 0.
                        EventBus.getDefault().post(info);
                    }
                });
            }
        }
    }
}
