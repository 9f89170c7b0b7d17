package com.selroro.commonweal.bean;

import java.util.List;

/**
 * 版本更新信息 (/version/get). Null data means there is no newer version.
 */
public class BuildInfo {

    private String android_down_url;
    private String version;
    /**
     * 1 forces the update; any other value lets the dialog be closed.
     */
    private int is_must_update;
    private List<ContentBean> content;

    public String getAndroid_down_url() {
        return android_down_url;
    }

    public String getVersion() {
        return version;
    }

    public int getIs_must_update() {
        return is_must_update;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * One line of the release notes.
     */
    public static class ContentBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
