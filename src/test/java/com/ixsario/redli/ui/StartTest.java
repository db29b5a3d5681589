/*
 * Robolectric tests of start-up and navigation. The main screen loads the bundled index page with
 * the bridge bound and asks for four permissions. Links open new page screens unless they name the
 * current page, and the first back press only warns.
 */
package com.ixsario.redli.ui;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.ixsario.redli.command.HttpConfig;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends Screens {

    @Test
    public void startLoadsTheHomePageWithTheBridgeAndAsksForPermissions() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        // The home page is an asset, and the next check confirms it defines the function that
        // upload results are passed to.
        assertEquals("file:///android_asset/web/index.html", lastUrl(main));
        try (InputStream page = main.getAssets().open("web/index.html")) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("function getUploadImgUrl(url, type)"));
        }
        assertNotNull(bridge(main));
        // Universal access from file URLs must stay off for the file-based page.
        assertFalse(main.myWebView.getSettings().getAllowUniversalAccessFromFileURLs());
        // assertArrayEquals compares in order, so the permissions must be requested in exactly
        // this sequence.
        assertArrayEquals(new String[]{CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void linksOpenPageScreensAndAPageReloadsItsOwnUrl() {
        MainActivity main = start(MainActivity.class, null);
        String link = "file:///android_asset/web/index.html?page=2";
        // From the main screen a link is not loaded in place. It starts a SimpleActivity and
        // toasts the URL.
        assertTrue(shadowOf(main.myWebView).getWebViewClient().shouldOverrideUrlLoading(main.myWebView, link));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SimpleActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(link, ShadowToast.getTextOfLatestToast());

        SimpleActivity page = start(SimpleActivity.class, opened);
        assertEquals(link, lastUrl(page));
        // Only the case differs, and the page still treats it as its own URL: it reloads in place
        // and starts no new screen.
        String sameInOtherCase = link.replace("page", "PAGE");
        shadowOf(page.myWebView).getWebViewClient().shouldOverrideUrlLoading(page.myWebView, sameInOtherCase);
        assertEquals(sameInOtherCase, lastUrl(page));
        assertNull(shadowOf(page).getNextStartedActivity());

        String other = "file:///android_asset/web/index.html?page=3";
        shadowOf(page.myWebView).getWebViewClient().shouldOverrideUrlLoading(page.myWebView, other);
        // A different URL opens another page screen, with the link handed over in the strUrl
        // extra.
        assertEquals(other, shadowOf(page).getNextStartedActivity().getStringExtra("strUrl"));

        // Without a strUrl extra, a page screen falls back to the mobile home URL.
        assertEquals(HttpConfig.MOBILE_URL_HOME, lastUrl(start(SimpleActivity.class, null)));
    }

    @Test
    public void firstBackPressWarnsAndKeepsTheApp() {
        MainActivity main = start(MainActivity.class, null);
        // Returning true consumes the first back press, so the activity keeps running.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}
