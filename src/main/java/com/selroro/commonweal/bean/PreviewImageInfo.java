package com.selroro.commonweal.bean;

import java.io.Serializable;

/**
 * A camera snapshot of a video homework. The list is passed to the preview screen as an extra,
 * so it is Serializable.
 */
public class PreviewImageInfo implements Serializable {

    private String imageName;
    private String imagePath;
    /**
     * Unix seconds as text, sent as photo_time.
     */
    private String imageTime;
    /**
     * 0 not uploaded yet; the upload code sets the other values.
     */
    private int status;

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageTime() {
        return imageTime;
    }

    public void setImageTime(String imageTime) {
        this.imageTime = imageTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
