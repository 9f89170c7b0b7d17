package com.selroro.commonweal.ui.web;

/**
 * 文档: the document at the "URL" extra, titled by the "activity_title" extra, in the WebView page.
 */
public class WordWebViewActivity extends ProtocolsWebViewActivity {
}
