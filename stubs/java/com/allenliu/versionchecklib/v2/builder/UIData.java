// Stand-in for the version-check library's UIData (com.allenliu.versionchecklib v2), written from
// the app's callers.
package com.allenliu.versionchecklib.v2.builder;

/**
 * 新版本信息：安装包的下载地址
 */
public class UIData {

    private String downloadUrl;

    public static UIData create() {
        return new UIData();
    }

    public UIData setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
