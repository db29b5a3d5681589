/*
 * Opens the Alipay scan entry through an alipayqr URL, with the QR content URL-encoded into its
 * qrcode parameter. If UTF-8 encoding failed, the call would only print the stack trace.
 */
package com.ixsario.redli.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AlipayUtil {

    //用支付宝扫一扫打开二维码内容
    public static void startAlipayClient(Activity activity, String qrcode) {
        try {
            String url = "alipayqr://platformapi/startapp?saId=10000007&qrcode=" + URLEncoder.encode(qrcode, "UTF-8");
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
