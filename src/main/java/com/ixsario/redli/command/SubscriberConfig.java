/*
 * Defines the string tags that pair EventBus posts from the JavaScript bridge with the @Subscriber
 * methods in the activities; each tag's value equals its constant name.
 */
package com.ixsario.redli.command;

public class SubscriberConfig {
    /**
     * 关闭app
     */
    public static final String SUBSCRIBER_EXIT="SUBSCRIBER_EXIT";
    /**
     * 图片上传
     */
    public static final String SUBSCRIBER_UPLOADIMG="SUBSCRIBER_UPLOADIMG";
    /**
     * 扫描支付
     */
    public static final String SUBSCRIBER_PAYQRCODE="SUBSCRIBER_PAYQRCODE";

    /**
     * 打开第三方应用
     */
    public static final String SUBSCRIBER_OPEN_LAUNCHAPK="SUBSCRIBER_OPEN_LAUNCHAPK";
}
