/*
 * Exposes methods to page JavaScript through @JavascriptInterface. Share requests go straight to
 * ShareSDK with a fixed title, text and image plus the link the page supplies. Upload, QR payment,
 * exit and app-launch requests are posted on the default EventBus under SubscriberConfig tags,
 * where MainActivity subscribes, and SimpleActivity too for exit. Phone, clipboard and browser
 * calls act directly on the held Activity.
 */
package com.ixsario.redli.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ixsario.redli.command.SubscriberConfig;
import com.example.weight.utils.HouseUtils;

import java.util.HashMap;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class JavaScriptClass {
    /**
     * Used for toasts, the clipboard service and the Utils and HouseUtils calls.
     */
    private Activity context;

    /**
     * Title, text and image URL are shared by every case in shareType; only the link comes from
     * the page.
     */
    private String shareTitle = "开心红小豆";
    private String shareContent = "国内首款区块链社交财富平台";
    private String shareImgPath = "http://app.share-host.example/share/icon.jpg";

    public JavaScriptClass(Activity context) {
        this.context = context;
    }

    @JavascriptInterface
    public void shareType(int type, String url) {
        // Type 1 is Wechat, 2 WechatMoments, 3 QQ, 4 QZone and 5 SinaWeibo; any other value shares
        // nothing.
        switch (type) {
            case 1:
                Platform.ShareParams sharewx = new Platform.ShareParams();
                // Cases 1 and 2 set SHARE_WEBPAGE and pass the link with setUrl; cases 3 to 5 set
                // no share type and pass the link with setTitleUrl.
                sharewx.setShareType(Platform.SHARE_WEBPAGE);
                sharewx.setTitle(shareTitle);
                sharewx.setUrl(url);
                sharewx.setText(shareContent);
                sharewx.setImageUrl(shareImgPath);

                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.share(sharewx);

                break;
            case 2:
                Platform.ShareParams sharewxFriend = new Platform.ShareParams();
                sharewxFriend.setShareType(Platform.SHARE_WEBPAGE);
                sharewxFriend.setTitle(shareTitle);
                sharewxFriend.setUrl(url);
                sharewxFriend.setText(shareContent);
                sharewxFriend.setImageUrl(shareImgPath);

                Platform wechatfriend = ShareSDK.getPlatform(WechatMoments.NAME);
                wechatfriend.share(sharewxFriend);
                break;
            case 3:
                Platform.ShareParams qq = new Platform.ShareParams();
                qq.setTitle(shareTitle);
                qq.setTitleUrl(url);
                qq.setText(shareContent);
                qq.setImageUrl(shareImgPath);

                Platform qqPlat = ShareSDK.getPlatform(QQ.NAME);
                qqPlat.share(qq);
                break;
            case 4:
                Platform.ShareParams qzone = new Platform.ShareParams();
                qzone.setTitle(shareTitle);
                qzone.setTitleUrl(url);
                qzone.setText(shareContent);
                qzone.setImageUrl(shareImgPath);
                // QZone and SinaWeibo also set a site name and site URL, reusing the text and the
                // link.
                qzone.setSite(shareContent);
                qzone.setSiteUrl(url);

                Platform qzonePlat = ShareSDK.getPlatform(QZone.NAME);
                // Only the QZone share gets a listener, so it alone reports failure, success or
                // cancel with a toast.
                qzonePlat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
                    }
                });
                qzonePlat.share(qzone);
                break;
            case 5:
                Platform.ShareParams sina = new Platform.ShareParams();
                sina.setTitle(shareTitle);
                sina.setTitleUrl(url);
                sina.setText(shareContent);
                sina.setImageUrl(shareImgPath);
                sina.setSite(shareContent);
                sina.setSiteUrl(url);

                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                weibo.share(sina);
                break;
        }
    }

    @JavascriptInterface
    public void uploadImage(String type) {
        // The type string goes unchanged to MainActivity.uploadImg, which stores it and echoes it
        // back to getUploadImgUrl after the upload.
        EventBus.getDefault().post(type, SubscriberConfig.SUBSCRIBER_UPLOADIMG);
    }

    @JavascriptInterface
    public void payQRcode(String url, int tag) {
        // Tag 2 only calls Utils.getWechatApi and ignores url; any other tag posts url for
        // MainActivity.payQRcode to decode.
        if (tag == 2) {
            Utils.getWechatApi(context);
        } else {
            EventBus.getDefault().post(url, SubscriberConfig.SUBSCRIBER_PAYQRCODE);
        }
    }

    @JavascriptInterface
    public void telphone(String url) {
        // The string is passed as is to HouseUtils.callPhone.
        HouseUtils.callPhone(context, url);
    }

    @JavascriptInterface
    public void copyContent(String text) {
        try {
            // Any exception here is swallowed, so a failed copy shows no toast.
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            ClipData clipData = ClipData.newPlainText("text", text);
            cm.setPrimaryClip(clipData);
            Toast.makeText(context, "已复制到剪切板", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }

    }

    @JavascriptInterface
    public void quitApp() {
        // The posted Object carries no data; the exit subscribers in MainActivity and
        // SimpleActivity ignore their argument.
        EventBus.getDefault().post(new Object(), SubscriberConfig.SUBSCRIBER_EXIT);
    }

    @JavascriptInterface
    public void jumpUrl(String url) {
        // Hands the URL to Utils.openBrowser with the held Activity.
        Utils.openBrowser(context, url);
    }

    @JavascriptInterface
    public void openChess(String packageApk, String downUrl) {
        try {
            // The keys strPackage and downLoadUrl must match what MainActivity.openLaunchApk
            // reads; any exception is swallowed and then nothing is posted.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("strPackage", packageApk);
            jsonObject.put("downLoadUrl", downUrl);
            EventBus.getDefault().post(jsonObject, SubscriberConfig.SUBSCRIBER_OPEN_LAUNCHAPK);

        } catch (Exception e) {
        }
    }
}
