/*
 * Base screen that fills itself with one WebView with JavaScript turned on. Page scripts can call
 * a JavaScriptClass object under the BRIDGE name, and every navigation request is handed to the
 * subclass's sdOverrideUrlLoading. The screen stays registered with EventBus for its lifetime and
 * owns a TakePhotoUtils built on itself. It also offers short toasts and a loading dialog that is
 * created lazily and cannot be cancelled.
 */
package com.ixsario.redli.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ixsario.redli.utils.AndroidBug5497Workaround;
import com.ixsario.redli.utils.JavaScriptClass;
import com.ixsario.redli.utils.TakePhotoUtils;

import org.simple.eventbus.EventBus;

public abstract class BaseActivity extends Activity {
    /**
     * 页面调用 Java 的对象名，如 android.shareType(1, url)
     */
    public static final String BRIDGE = "android";

    protected WebView myWebView;
    protected TakePhotoUtils takePhotoUtils;
    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myWebView = new WebView(this);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.addJavascriptInterface(new JavaScriptClass(this), BRIDGE);
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                sdOverrideUrlLoading(view, url);
                // Returning true means the WebView never follows a link by itself. The subclass
                // decides whether to load the URL or open another screen.
                return true;
            }
        });
        setContentView(myWebView);
        AndroidBug5497Workaround.assistActivity(this);
        EventBus.getDefault().register(this);
        takePhotoUtils = new TakePhotoUtils(this);
    }

    protected abstract void sdOverrideUrlLoading(WebView view, String url);

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate, and closes a loading dialog that is still
        // showing before the window goes away.
        EventBus.getDefault().unregister(this);
        dismissLoading();
        super.onDestroy();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLoading() {
        // The dialog is made once and reused, so repeated calls show the same instance.
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setMessage("加载中...");
            loading.setCancelable(false);
        }
        loading.show();
    }

    public void dismissLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }
}
