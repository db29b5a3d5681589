package com.ixsario.redli.ui;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** Starts the app in Robolectric as Android does and prints what the screen holds (README: start command). */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowWebView page = shadowOf(activity.myWebView);
        System.out.println("page: " + page.getLastLoadedUrl());
        System.out.println("bridge: " + BaseActivity.BRIDGE + " = " + page.getJavascriptInterface(BaseActivity.BRIDGE));
    }
}
