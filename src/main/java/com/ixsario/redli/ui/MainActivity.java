/*
 * Hosts the home page in the WebView inherited from BaseActivity and carries out the native work
 * that page JavaScript asks for through EventBus tags. An upload request shows an action sheet and
 * gets a photo through takePhotoUtils. onActivityResult follows that photo through its steps,
 * HttpClientPost uploads the compressed file, and the image URL goes back to the page through
 * getUploadImgUrl. A QR payment request loads the image, decodes it and hands the text to
 * AlipayUtil. The field type links an upload request to its later callback, so a second request
 * made before the callback arrives overwrites it.
 */
package com.ixsario.redli.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixsario.redli.command.HttpConfig;
import com.ixsario.redli.command.MyApplication;
import com.ixsario.redli.command.SubscriberConfig;
import com.ixsario.redli.utils.AlipayUtil;
import com.ixsario.redli.utils.HttpClientPost;
import com.ixsario.redli.utils.TakePhotoUtils;
import com.ixsario.redli.utils.Utils;
import com.example.weight.alertview.AlertView;
import com.example.weight.alertview.OnItemClickListener;
import com.example.weight.utils.StringUtils;
import com.google.zxing.Result;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

public class MainActivity extends BaseActivity implements OnItemClickListener, HttpClientPost.HttpUtilHelperCallback {
    /**
     * Time in ms of the last back press that showed the exit hint; it starts at 0, so the first
     * press always shows the hint.
     */
    private long firstTime = 0;

    private HttpClientPost clientPost;
    /**
     * Set by uploadImg and read in successCallback so the page gets its own value back through
     * getUploadImgUrl.
     */
    private String type;
    private AlertView alertView;
    private int alertPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before the page loads; both callbacks are empty, so a grant or a denial
        // changes nothing here.
        requestPermission();
        // The constructor takes the callback first and the Context second; this activity serves as
        // both.
        clientPost = new HttpClientPost(this, this);
        try {
            //不允许 file:// 页面跨域访问
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // The setter is looked up by reflection and called with false; any exception is
                // printed and skipped.
                Class<?> clazz = myWebView.getSettings().getClass();
                Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(myWebView.getSettings(), false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Placed in finally so the home page loads even when the reflection throws.
            myWebView.loadUrl(HttpConfig.MOBILE_URL_HOME);
        }
    }

    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {
        // Every intercepted URL is opened through Utils.startActivity and is also shown as a
        // toast.
        Utils.startActivity(this, url);
        showToast(url);
    }

    @Subscriber(tag = SubscriberConfig.SUBSCRIBER_OPEN_LAUNCHAPK)
    void openLaunchApk(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            // The keys match those put by JavaScriptClass.openChess; a missing key throws
            // JSONException, which is swallowed, so nothing is launched.
            Utils.launchAPK(this, jsonObject.getString("strPackage"), jsonObject.getString("downLoadUrl"));
        } catch (Exception e) {
        }
    }

    @Subscriber(tag = SubscriberConfig.SUBSCRIBER_UPLOADIMG)
    void uploadImg(String type) {
        this.type = type;
        openAlertView();
    }

    @Subscriber(tag = SubscriberConfig.SUBSCRIBER_PAYQRCODE)
    void payQRcode(String url) {
        // The install check runs before the URL check, so without the app even a valid URL gets
        // the install toast.
        if(!Utils.checkAliPayInstalled(this)){
            showToast("检查到您手机没有安装支付宝，请安装后使用该功能");
            return;
        }
        if(StringUtils.isEmpty(url)){
            showToast("无效二维码");
            return;
        }
        // Glide downloads the trimmed URL as a Bitmap asynchronously; decoding happens later in
        // onResourceReady.
        Glide.with(this).load(url.trim()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Result result=Utils.parsePic(resource);//读取图片中的二维码
                // A null Result is treated as an unreadable code.
                if(result==null){
                    showToast("无效二维码");
                    return;
                }
                AlipayUtil.startAlipayClient(MainActivity.this,result.getText());
            }
        });
    }

    @Subscriber(tag = SubscriberConfig.SUBSCRIBER_EXIT)
    void exit(Object object) {
        MyApplication.AppExit();
        finish();
    }

    private void openAlertView() {
        // Item index 0 is the album entry and 1 is the camera entry, matching the cases in
        // choicePhoto.
        alertView = new AlertView(null, null, "取消", null, new String[]{"从相册中选择", "拍照"}, this, AlertView.Style.ActionSheet, this);
        alertView.show();
    }

    private void choicePhoto() {
        // Any position other than 0 or 1 does nothing.
        switch (alertPosition) {
            case 0:
                takePhotoUtils.fromLocalGetImage();
                break;
            case 1:
                takePhotoUtils.takePhoto();
                break;
        }
    }

    @Override
    public void onItemClick(Object o, int position) {
        // A position of -1 is ignored and alertPosition keeps its old value.
        if (position == -1) {
            return;
        }
        alertPosition = position;
        choicePhoto();
    }

    private void requestPermission() {
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.READ_PHONE_STATE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                    }
                });
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            // Dismissed first so the loading dialog closes on every path, including the failure
            // toasts.
            dismissLoading();
            JSONObject jsonObject = new JSONObject(result);
            // The state value is upper-cased, so SUCCESS in any letter case passes; a missing
            // state or bad JSON throws and reaches the catch, which shows the same toast.
            if (!jsonObject.getString("state").toUpperCase().equals("SUCCESS")) {
                showToast("图片上传失败");
                return;
            }
            // Builds a javascript: URL; with a returned url of /a.jpg the page receives
            // SERVICE_IMG + "/a.jpg" along with the type saved by uploadImg.
            myWebView.loadUrl("javascript:getUploadImgUrl('" + HttpConfig.SERVICE_IMG + jsonObject.getString("url") + "','" + type + "')");
        } catch (Exception e) {
            showToast("图片上传失败");
        }
    }

    @Override
    public void errorCallback(int tag, String msg) {
        try {
            dismissLoading();
            showToast(msg);
        } catch (Exception e) {
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Three request codes drive the photo flow: 16 passes the picked URI to
        // startPhotoCropCompress when data is present, 17 calls
        // startActivityForResultCameraCompress, and 18 takes the compressed file.
        if (requestCode == 16) {
            if (data != null) {
                takePhotoUtils.startPhotoCropCompress(data.getData());
            }

        } else if (requestCode == 17) {
            takePhotoUtils.startActivityForResultCameraCompress();
        } else if (requestCode == 18) {
            File mFile = takePhotoUtils.startActivityForCompressResult();

            if (mFile.exists()) {
                showLoading();
                // Uploads with tag 0; the loading dialog shown here is dismissed in
                // successCallback or errorCallback.
                clientPost.uploadImage(0, mFile.getPath());
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two presses within 2000 ms exit. A press at t shows the hint and stores t; a second
            // press at t+1500 gives 1500, which is not above 2000, so the app finishes; a press at
            // t+2500 shows the hint again instead.
            if (System.currentTimeMillis() - firstTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = System.currentTimeMillis();
            } else {
                finish();
                // System.exit ends the process after finish.
                System.exit(0);
            }
            // Returning true consumes the back key, so the default handler does not also close the
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
