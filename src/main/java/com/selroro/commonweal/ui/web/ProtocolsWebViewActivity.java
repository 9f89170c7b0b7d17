package com.selroro.commonweal.ui.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selroro.commonweal.R;
import com.selroro.framework.activity.BaseActivity;

/**
 * 网页: the page of the "URL" extra under the title bar of the other screens. The title is the
 * "activity_title" extra, or else the page's own title. Without a URL the page stays empty.
 */
public class ProtocolsWebViewActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_protocols_web_view;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this WebView, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        String activityTitle = getIntent().getStringExtra("activity_title");
        if (TextUtils.isEmpty(activityTitle)) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String pageTitle) {
                    title.setText(pageTitle);
                }
            });
        } else {
            title.setText(activityTitle);
        }
        String url = getIntent().getStringExtra("URL");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        finish();
    }
}
