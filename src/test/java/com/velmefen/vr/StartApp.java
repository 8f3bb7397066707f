/*
 * Drives the app as a launcher would: it lets the splash run its one-second hand-off, builds
 * WebViewActivity from the intent the splash started, and prints the activity class, the last URL
 * the web view loaded and its user agent. It makes no assertions; it passes whenever the start-up
 * path runs without throwing.
 */
package com.velmefen.vr;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Starts the app as its launcher would and prints what the web screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // One second is the splash delay that LaunchTest pins; with less, getNextStartedActivity
        // returns null and the web screen would be built from a null intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        WebView webView = web.findViewById(R.id.web_view);
        System.out.println("activity: " + web.getClass().getName());
        System.out.println("url: " + shadowOf(webView).getLastLoadedUrl());
        System.out.println("user agent: " + webView.getSettings().getUserAgentString());
    }
}
