// Stand-in for the version-check library's NotificationBuilder (com.allenliu.versionchecklib v2),
// written from the app's callers.
package com.allenliu.versionchecklib.v2.builder;

/**
 * 下载进度通知的设置。contentText is a format with one %d for the percentage.
 */
public class NotificationBuilder {

    boolean ringtone;
    int icon = android.R.drawable.stat_sys_download;
    String ticker;
    String contentTitle;
    String contentText = "%d%%";

    public static NotificationBuilder create() {
        return new NotificationBuilder();
    }

    /** Plays the notification sound when the download completes. */
    public NotificationBuilder setRingtone(boolean ringtone) {
        this.ringtone = ringtone;
        return this;
    }

    public NotificationBuilder setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public NotificationBuilder setTicker(String ticker) {
        this.ticker = ticker;
        return this;
    }

    public NotificationBuilder setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
        return this;
    }

    public NotificationBuilder setContentText(String contentText) {
        this.contentText = contentText;
        return this;
    }
}
