package com.selroro.commonweal.ui.web;

import android.net.Uri;

/**
 * 文档: the Word file of the "URL" extra, titled by the "activity_title" extra. A WebView cannot
 * render a Word file itself, so the file's address is handed to an online document viewer.
 */
public class WordWebViewActivity extends ProtocolsWebViewActivity {
    private static final String VIEWER_URL = "https://view.officeapps.live.com/op/view.aspx?src=";

    @Override
    protected String pageUrl(String url) {
        return VIEWER_URL + Uri.encode(url);
    }
}
