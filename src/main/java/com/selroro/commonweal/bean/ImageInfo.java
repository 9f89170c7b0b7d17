package com.selroro.commonweal.bean;

import java.io.Serializable;

/**
 * One picture in three sizes: l (large), n (normal) and s (small). Used for courseware img_arr and
 * lesson section images, and carried in Bundles, so it is Serializable.
 */
public class ImageInfo implements Serializable {

    private UrlBean l;
    private UrlBean n;
    private UrlBean s;

    public UrlBean getL() {
        return l;
    }

    public UrlBean getN() {
        return n;
    }

    public UrlBean getS() {
        return s;
    }

    public static class UrlBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
