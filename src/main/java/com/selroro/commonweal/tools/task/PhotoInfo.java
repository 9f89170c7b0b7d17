package com.selroro.commonweal.tools.task;

/**
 * One picture for the pagers: photoUrl is loaded first, rawUrl (the full picture) at high
 * priority. Queued loads are matched by photoUrl.
 */
public class PhotoInfo {

    private String imageId;
    private String photoUrl;
    private String rawUrl;
    /**
     * No caller sets it, so it stays null.
     */
    private String smallUrl;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getRawUrl() {
        return rawUrl;
    }

    public void setRawUrl(String rawUrl) {
        this.rawUrl = rawUrl;
    }

    public String getSmallUrl() {
        return smallUrl;
    }
}
