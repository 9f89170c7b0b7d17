/*
 * Uploads a student's homework image as a multipart request and submits the homework. uploadImage
 * wraps each text field as a plain-text part, adds the image file as one part named "img_file",
 * and sends both through RequestAPI. homeworkSubmit is a separate call that takes only the
 * homework id and the stored user type.
 */
package com.selroro.commonweal.mvp.model;

import com.selroro.commonweal.mvp.contract.HomeworkVideoContract;
import com.selroro.commonweal.network.HttpAppendUtils;
import com.selroro.commonweal.network.request.RequestAPI;
import com.selroro.commonweal.tools.UserInfoManager;
import com.selroro.framework.network.HttpManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;

public class HomeworkVideoModel implements HomeworkVideoContract.Model {

    @Override
    public void uploadImage(String studentHomeworkId, File imgFile, String photo_time, Subscriber subscriber) {
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        // The map keys become the multipart field names, so renaming one changes what the server
        // receives.
        requestBodyMap.put("user_type", convertToRequestBody(UserInfoManager.getUserInfo().getUser_type() + ""));
        requestBodyMap.put("studenthomeworkid", convertToRequestBody(studentHomeworkId));
        // The homework type is fixed at "1" for every upload from this class.
        requestBodyMap.put("student_homework_type", convertToRequestBody("1"));
        requestBodyMap.put("photo_time", convertToRequestBody(photo_time));
        MultipartBody.Part part = filesToMultipartBodyParts(imgFile);
        Observable observable = HttpManager.getInstance().getRequest(RequestAPI.class).stuHomeworkUpload(requestBodyMap, part);
        HttpAppendUtils.appendParam(observable, subscriber);
    }

    private RequestBody convertToRequestBody(String param) {
        // Each value is sent as text/plain, so numbers such as the user type travel as their
        // decimal text.
        return RequestBody.create(MediaType.parse("text/plain"), param);
    }

    private List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            MultipartBody.Part part = filesToMultipartBodyParts(file);
            parts.add(part);
        }
        return parts;
    }

    private MultipartBody.Part filesToMultipartBodyParts(File file) {
        // The part is labelled image/png whatever the file's real format, and the file's own name
        // is sent as its filename.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        return MultipartBody.Part.createFormData("img_file", file.getName(), requestBody);
    }

    @Override
    public void homeworkSubmit(String studentHomeworkId, Subscriber subscriber) {
        Observable observable = HttpManager.getInstance().getRequest(RequestAPI.class).stuHomeworkSubmit(studentHomeworkId, UserInfoManager.getUserInfo().getUser_type() + "");
        HttpAppendUtils.appendParam(observable, subscriber);
    }
}
