/*
 * Static helpers: opening a URL in a new SimpleActivity or in the browser, launching an installed
 * app or falling back to its download URL, checking for Alipay, opening WeChat, and reading a QR
 * code from a bitmap with ZXing.
 */
package com.ixsario.redli.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixsario.redli.ui.SimpleActivity;

public class Utils {

    //用新页面打开链接
    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, SimpleActivity.class);
        // The receiving screen reads the link from this strUrl extra, so the key must match on
        // both sides.
        intent.putExtra("strUrl", url);
        context.startActivity(intent);
    }

    //用浏览器打开链接
    public static void openBrowser(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    //打开已安装的应用，未安装则用浏览器打开下载地址
    public static void launchAPK(Context context, String packageName, String downLoadUrl) {
        // A null launch intent means the package has no launcher activity, and that is taken to
        // mean the app is not installed.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            openBrowser(context, downLoadUrl);
        } else {
            context.startActivity(intent);
        }
    }

    public static boolean checkAliPayInstalled(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage("com.eg.android.AlipayGphone") != null;
    }

    //打开微信
    public static void getWechatApi(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent == null) {
            Toast.makeText(context, "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_SHORT).show();
        } else {
            context.startActivity(intent);
        }
    }

    //读取图片中的二维码，没有则返回 null
    public static Result parsePic(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel, so a 240 by 240 image needs 57,600 entries.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
