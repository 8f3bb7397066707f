/*
 * Hosts the web page inside a DSBridge web view. initViews hands the web view, progress bar, error
 * layout, back button and the page address from resources to a WebViewHelper, exposes JsApi to
 * page script, and registers a MessageReceiver with the in-app LocalBroadcastHelper. The public
 * static flags let other code check the screen's state: onResume and onPause switch isForeground,
 * and initViews and onDestroy switch destroyed. The receiver registered in initViews stays
 * registered until onDestroy.
 */
package com.velmefen.vr;

import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.velmefen.vr.base.SimpleActivity;
import com.velmefen.vr.jpush.LocalBroadcastHelper;
import com.velmefen.vr.jpush.MessageReceiver;
import com.velmefen.vr.web.JsApi;
import com.velmefen.vr.web.WebViewHelper;

import wendu.dsbridge.DWebView;

public class WebViewActivity extends SimpleActivity {
    /** 页面是否在前台 */
    public static boolean isForeground = false;
    /** 页面是否已销毁(未创建) */
    public static boolean destroyed = true;

    private MessageReceiver messageReceiver;

    @Override
    protected void initViews() {
        // PushTest relies on this flag to decide whether opening a notification starts a new web
        // screen, so it must turn false whenever the screen is created.
        destroyed = false;
        DWebView webView = findViewById(R.id.web_view);
        WebViewHelper webViewHelper = new WebViewHelper(webView, (ProgressBar) findViewById(R.id.progress_bar),
                (LinearLayout) findViewById(R.id.layout_error), (ImageView) findViewById(R.id.iv_back),
                webView, getString(R.string.web_url), this);
        webViewHelper.setActivity(this);
        // With a null namespace, JsApi's methods join the bridge's default namespace, so the page
        // calls them by their plain names, such as share or wxPay.
        webView.addJavascriptObject(new JsApi(this), null);
        messageReceiver = new MessageReceiver();
        // The receiver gets only intents with exactly this action, and only through
        // LocalBroadcastHelper.sendBroadcast, not through the system broadcast path.
        LocalBroadcastHelper.getInstance(this).registerReceiver(messageReceiver,
                new IntentFilter("com.velmefen.lgitt.MESSAGE_RECEIVED_ACTION"));
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void handleIntent(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set after super.onResume and cleared in onPause before super.onPause, so it
        // reads true only while the activity is fully resumed.
        isForeground = true;
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        // Without this call the singleton helper would keep this receiver in its map and keep
        // delivering to it after the screen is gone.
        LocalBroadcastHelper.getInstance(this).unregisterReceiver(messageReceiver);
        super.onDestroy();
    }
}
