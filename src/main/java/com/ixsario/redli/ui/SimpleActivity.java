/*
 * Shows one page in the inherited WebView: the URL from the strUrl extra, or the home page when
 * that extra is empty. A navigation to that same URL, compared ignoring case, reloads in place,
 * while any other URL goes to Utils.startActivity. An exit event ends the app as in MainActivity.
 */
package com.ixsario.redli.ui;

import android.os.Bundle;
import android.webkit.WebView;

import com.ixsario.redli.command.HttpConfig;
import com.ixsario.redli.command.MyApplication;
import com.ixsario.redli.command.SubscriberConfig;
import com.ixsario.redli.utils.Utils;
import com.example.weight.utils.StringUtils;

import org.simple.eventbus.Subscriber;

public class SimpleActivity extends BaseActivity {
    private String strUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        strUrl = getIntent().getStringExtra("strUrl");
        strUrl=StringUtils.isEmpty(strUrl)?HttpConfig.MOBILE_URL_HOME:strUrl;
        myWebView.loadUrl(strUrl);
    }

    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {
        // strUrl is non-empty here because onCreate replaced an empty extra with the home page.
        if (url.toUpperCase().equals(strUrl.toUpperCase())) {
            myWebView.loadUrl(url);
        } else {
            Utils.startActivity(this,url);
        }
    }

    @Subscriber(tag = SubscriberConfig.SUBSCRIBER_EXIT)
    void exit(Object object) {
        MyApplication.AppExit();
        finish();
    }
}
