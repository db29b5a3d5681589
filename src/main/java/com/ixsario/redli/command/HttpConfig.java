/*
 * Holds the endpoint constants: the image host, read from the redli.serviceImg system property
 * with a built-in fallback, the upload URL built on that host, and the WebView home page.
 */
package com.ixsario.redli.command;

public class HttpConfig {

    public static final String SERVICE_IMG=System.getProperty("redli.serviceImg", "http://203.0.113.10:9100"); // 加载图片域名
    public static final String SERVICE_UPLOAD_IMG=SERVICE_IMG+"/controller.ashx?action=uploadimage"; // 图片上传
    public static final String SERVICE_IP="http://203.0.113.11:3001";

    public static String MOBILE_URL_HOME="file:///android_asset/web/index.html"; //加载html
}
