package com.selroro.commonweal.bean;

/**
 * Reply of upload_avatar: the address of the stored picture.
 */
public class UploadAvatarResult {
    private String img_url;

    public String getImg_url() {
        return img_url;
    }
}
