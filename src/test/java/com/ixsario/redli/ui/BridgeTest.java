/*
 * Robolectric tests that call the JavaScriptClass object the page sees, just as a script would,
 * and check the effect. The effects covered are ShareSDK parameters, dial and browser intents, the
 * clipboard, closing all screens, launching or downloading apps, and decoding a QR image fetched
 * over HTTP to open Alipay. An app counts as installed once a launcher activity is added to the
 * shadow package manager.
 */
package com.ixsario.redli.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.Map;

import javax.imageio.ImageIO;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BridgeTest extends Screens {

    @Test
    public void shareSendsThePageToThePlatformOfEachType() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        // Share type n uses platforms[n - 1]: types 1 and 2 are the two WeChat targets, 3 and 4
        // are QQ and QZone, and 5 is Weibo.
        String[] platforms = {Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME, SinaWeibo.NAME};
        for (int type = 1; type <= 5; type++) {
            String url = "https://example.com/page" + type;
            bridge(main).shareType(type, url);
            Map<String, Object> sent = ShareSDK.getPlatform(platforms[type - 1]).shared.values;
            assertEquals("开心红小豆", sent.get("title"));
            assertEquals("国内首款区块链社交财富平台", sent.get("text"));
            // The WeChat types carry the link in url, and the others carry it in titleUrl.
            assertEquals(url, sent.get(type <= 2 ? "url" : "titleUrl"));
            assertEquals("http://app.share-host.example/share/icon.jpg", sent.get("imageUrl"));
        }
        // await idles the main looper, since the success toast may be posted there rather than
        // shown during the call.
        assertEquals("分享成功", await(ShadowToast::getTextOfLatestToast));
    }

    @Test
    public void telphoneOpensTheDialerWithTheNumber() {
        MainActivity main = start(MainActivity.class, null);
        bridge(main).telphone("10086");
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
    }

    @Test
    public void copyContentPutsTheTextOnTheClipboard() {
        MainActivity main = start(MainActivity.class, null);
        bridge(main).copyContent("邀请码 123");
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text becomes the first item of the primary clip.
        assertEquals("邀请码 123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quitAppClosesEveryScreen() {
        MainActivity main = start(MainActivity.class, null);
        SimpleActivity page = start(SimpleActivity.class, null);
        // The call comes from the second screen, yet it must also finish the first, so the close
        // reaches beyond the calling screen.
        bridge(page).quitApp();
        assertTrue(main.isFinishing());
        assertTrue(page.isFinishing());
    }

    @Test
    public void jumpUrlOpensTheBrowser() {
        MainActivity main = start(MainActivity.class, null);
        bridge(main).jumpUrl("https://example.com/news");
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/news", view.getDataString());
    }

    @Test
    public void openChessDownloadsAMissingAppAndLaunchesAnInstalledOne() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        bridge(main).openChess("com.example.chess", "https://example.com/chess.apk");
        // Without the package, the download URL goes to the browser. After install, the package's
        // launcher intent is started instead.
        assertEquals("https://example.com/chess.apk", shadowOf(main).getNextStartedActivity().getDataString());
        install("com.example.chess");
        bridge(main).openChess("com.example.chess", "https://example.com/chess.apk");
        assertEquals("com.example.chess", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void payQRcodeOpensAlipayWithTheCodeInTheImage() throws Exception {
        String code = "https://qr.alipay.com/fkx12345?t=1";
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        // Copies the ZXing matrix into a black-and-white image pixel by pixel, so the served PNG
        // holds exactly the code string.
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = serve(0, png.toByteArray());
        try {
            install("com.eg.android.AlipayGphone");
            MainActivity main = start(MainActivity.class, null);
            // The URL is padded with spaces, so it has to be trimmed before fetching. Tag 1
            // selects Alipay.
            bridge(main).payQRcode(" http://127.0.0.1:" + server.getAddress().getPort() + "/qr.png ", 1);
            // The fetch and decode finish after the call returns, so the test polls for the intent
            // for up to ten seconds.
            Intent alipay = await(() -> shadowOf(main).getNextStartedActivity());
            assertEquals(Intent.ACTION_VIEW, alipay.getAction());
            // The expected data is what AlipayUtil builds: the fixed prefix plus the URL-encoded
            // code.
            assertEquals("alipayqr://platformapi/startapp?saId=10000007&qrcode=" + URLEncoder.encode(code, "UTF-8"),
                    alipay.getDataString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void payQRcodeNeedsAlipayAndAUrl() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        bridge(main).payQRcode("https://example.com/qr.png", 1);
        // Before Alipay is installed, even a valid URL only produces the missing-app toast.
        assertEquals("检查到您手机没有安装支付宝，请安装后使用该功能", ShadowToast.getTextOfLatestToast());
        install("com.eg.android.AlipayGphone");
        bridge(main).payQRcode("", 1);
        // With Alipay present, an empty URL is rejected at once as an invalid code.
        assertEquals("无效二维码", ShadowToast.getTextOfLatestToast());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A new TYPE_INT_RGB image is all black, so it holds no code.
        ImageIO.write(new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB), "png", png);
        HttpServer server = serve(0, png.toByteArray());
        try {
            bridge(main).payQRcode("http://127.0.0.1:" + server.getAddress().getPort() + "/blank.png", 1);
            // Waiting for the third toast makes sure this invalid-code toast is read, not the one
            // shown two steps earlier.
            assertEquals("无效二维码", await(() -> ShadowToast.shownToastCount() == 3 ? ShadowToast.getTextOfLatestToast() : null));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void payTag2OpensWechatOrSaysItIsMissing() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        // Tag 2 ignores the URL and only opens WeChat, or toasts that it is missing.
        bridge(main).payQRcode("", 2);
        assertEquals("检查到您手机没有安装微信，请安装后使用该功能", ShadowToast.getTextOfLatestToast());
        install("com.tencent.mm");
        bridge(main).payQRcode("", 2);
        assertEquals("com.tencent.mm", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
    }
}
